package com.cyvofen.main.customview;

import com.flipboard.bottomsheet.BottomSheetLayout;

/**
 * A screen with a bottom sheet its pages can show sheets in.
 */
public interface BottomSheetHost {
    BottomSheetLayout getBottomSheetLayout();
}
