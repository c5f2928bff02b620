package com.cyvofen.online.user_study_api;

import java.util.List;

/**
 * The training home of a book: its trainings and banners.
 */
public class TrainingHome {
    public List<UserTraining> trainings;
    public List<training.Banner> banners;
}
