/*
 * Shows a dialog that hosts a banner ad together with a finish button and a cancel button. The
 * host registers a listener through setClickListener. The finish button calls that listener's
 * onClickFinish and then dismisses the dialog, while cancel only dismisses it. onStart styles the
 * dialog window, and onViewCreated binds the views and loads the ad.
 */
package best.hh.musicplayerapp.ad;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import best.hh.musicplayerapp.R;
import best.hh.musicplayerapp.consent.ConsentSDK;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BackAdmobDialogFragment extends DialogFragment {
    /**
     * Optional callback for the finish button; while it is null, finish just closes the dialog
     * like cancel does.
     */
    private OnClickListener clickListener;

    private AdView adView;
    private TextView finishView;

    private TextView tvCancel;

    public static BackAdmobDialogFragment newInstance() {
        BackAdmobDialogFragment fragment = new BackAdmobDialogFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_back_admob, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A null context means the fragment is not attached, so the dialog window is left
        // unstyled.
        if (getContext() == null) {
            return;
        }
        //点击弹窗外侧禁止弹窗消失
        getDialog().setCanceledOnTouchOutside(false);
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // At 0.6, the content behind the dialog is dimmed to 60 percent darkness; the transparent
        // background lets the layout draw its own shape.
        params.dimAmount = 0.6f;
        win.setAttributes(params);
        win.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adView = view.findViewById(R.id.bannerView1);
        finishView = view.findViewById(R.id.tv_finish);
        tvCancel = view.findViewById(R.id.tv_cancel);
        // The request comes from ConsentSDK rather than a plain AdRequest builder.
        AdRequest adRequest = ConsentSDK.getAdRequest(getContext());
        adView.loadAd(adRequest);
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so one set after the dialog is
                // shown still receives it.
                if (clickListener != null) {
                    clickListener.onClickFinish();
                }
                // Dismissing after the callback means the callback runs while the dialog is still
                // showing.
                dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface OnClickListener {
        void onClickFinish();
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
