package com.veldetro.andriod.card.databinding;

import android.view.View;

/**
 * The base of the bindings written for layouts whose generated binding the first commit doesn't
 * hold: the views are found by id, and the variables are handed straight to them (no binding
 * expressions are pending).
 */
public abstract class LayoutBinding extends androidx.databinding.ViewDataBinding {

    protected LayoutBinding(View root) {
        super(null, root, 0);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
