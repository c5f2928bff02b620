/*
 * Stands in for a ViewStub in a data binding: it puts its own inflate listener on the stub, and
 * when the stub inflates it keeps the inflated view, binds it with the containing binding's
 * component and the stub's layout, hands the inflation once to the caller's listener, then runs
 * the containing binding again. setContainingBinding must be called before the stub inflates,
 * because the listener reads that binding.
 */
package android.databinding;

import android.view.View;
import android.view.ViewStub;

public class ViewStubProxy {
    private ViewStub.OnInflateListener mProxyListener;
    private ViewStub.OnInflateListener mOnInflateListener;
    private ViewDataBinding mViewDataBinding;
    private ViewDataBinding mContainingBinding;
    private View mRoot;
    private ViewStub mViewStub;

    public ViewStubProxy(ViewStub viewStub) {
        this.mProxyListener = new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View view) {
                ViewStubProxy.this.mRoot = view;
                ViewStubProxy.this.mViewDataBinding = DataBindingUtil.bind(ViewStubProxy.this.mContainingBinding.mBindingComponent, view, stub.getLayoutResource());
                // After inflation the stub is no longer used. getViewStub() then returns null, and
                // setOnInflateListener(listener) stops storing new listeners.
                ViewStubProxy.this.mViewStub = null;
                if(ViewStubProxy.this.mOnInflateListener != null) {
                    ViewStubProxy.this.mOnInflateListener.onInflate(stub, view);
                    ViewStubProxy.this.mOnInflateListener = null;
                }
                // Marks every expression of the containing binding dirty and runs its bindings
                // now, so the newly inflated views get their values right away.
                ViewStubProxy.this.mContainingBinding.invalidateAll();
                ViewStubProxy.this.mContainingBinding.forceExecuteBindings();
            }
        };
        this.mViewStub = viewStub;
        this.mViewStub.setOnInflateListener(this.mProxyListener);
    }

    public void setContainingBinding(ViewDataBinding containingBinding) {
        this.mContainingBinding = containingBinding;
    }

    public void setOnInflateListener(ViewStub.OnInflateListener listener) {
        if(this.mViewStub != null) {
            this.mOnInflateListener = listener;
        }

    }

    /**
     * True only after inflation, since mRoot is set nowhere else.
     */
    public boolean isInflated() {
        return this.mRoot != null;
    }

    public View getRoot() {
        return this.mRoot;
    }

    public ViewDataBinding getBinding() {
        return this.mViewDataBinding;
    }

    public ViewStub getViewStub() {
        return this.mViewStub;
    }
}
