/*
 * Dialog with rate and finish buttons. Each tap goes to the listener the host set, and then the
 * dialog dismisses itself, so only that listener decides what rating or finishing does.
 */
package best.hh.musicplayerapp.ad;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import best.hh.musicplayerapp.R;

public class BackFirstDialogFragment extends DialogFragment {
    private OnClickListener clickListener;

    public static BackFirstDialogFragment newInstance() {
        return new BackFirstDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_back_first, container);
        view.findViewById(R.id.tv_rate).setOnClickListener(v -> {
            clickListener.onClickReview();
            dismiss();
        });
        view.findViewById(R.id.tv_finish).setOnClickListener(v -> {
            clickListener.onClickFinish();
            dismiss();
        });
        return view;
    }

    public interface OnClickListener {
        void onClickFinish();

        void onClickReview();
    }

    /**
     * Call this before the dialog can be tapped, because both button handlers call the listener
     * directly.
     */
    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
