package android.databinding;

import android.view.View;
import android.view.ViewStub;

public class ab {
    private ViewStub.OnInflateListener f;
    private ViewStub.OnInflateListener d;
    private ViewDataBinding b;
    private ViewDataBinding e;
    private View c;
    private ViewStub a;

    public ab(ViewStub viewStub) {
        this.f = new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View view) {
                ab.this.c = view;
                ab.this.b = DataBindingUtil.a(ab.this.e.c, view, stub.getLayoutResource());
                // After inflation the stub is no longer used. d() then returns null, and
                // a(listener) stops storing new listeners.
                ab.this.a = null;
                if(ab.this.d != null) {
                    ab.this.d.onInflate(stub, view);
                    // The caller's listener runs at most once and is dropped after that first
                    // inflation.
                    ab.this.d = null;
                }
                ab.this.e.e();
                ab.this.e.c();
            }
        };
        this.a = viewStub;
        this.a.setOnInflateListener(this.f);
    }

    /**
     * Must be set before the stub inflates, because onInflate reads this binding.
     */
    public void a(ViewDataBinding containingBinding) {
        this.e = containingBinding;
    }

    public void a(ViewStub.OnInflateListener listener) {
        if(this.a != null) {
            this.d = listener;
        }

    }

    /**
     * True only after inflation has reported a view.
     */
    public boolean a() {
        return this.c != null;
    }

    public View b() {
        return this.c;
    }

    public ViewDataBinding c() {
        return this.b;
    }

    public ViewStub d() {
        return this.a;
    }
}
