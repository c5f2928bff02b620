package com.cyvofen.main.home.player;

/** An item shown by its title, as the training types are. */
public interface TitledItem {
    String getTitle();
}
