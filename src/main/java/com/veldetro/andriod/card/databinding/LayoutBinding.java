package com.veldetro.andriod.card.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

/**
 * The base of the bindings written for layouts whose generated binding the first commit doesn't
 * hold: the views are found by id, and the variables are handed straight to them (no binding
 * expressions are pending).
 */
public abstract class LayoutBinding extends androidx.databinding.ViewDataBinding {

    private LifecycleOwner lifecycleOwner;

    protected LayoutBinding(View root) {
        super(null, root, 0);
    }

    /** The owner whose lifecycle the live data a binding shows is observed with. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        lifecycleOwner = owner;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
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
