/*
 * Wraps a Facebook FriendPickerFragment in one dialog held in a static slot: getInstance creates
 * it the first time or swaps in a new handler, and dispose tears it down so the next call builds a
 * fresh one. The handler decides which friends are listed and receives the Done event, after which
 * the dialog closes itself. show(SocialGameActivity) reloads the friend list before displaying it.
 * Load errors are logged and shown as a short toast.
 */
package com.bravalix.towerdefense.social.picker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.model.GraphUser;
import com.facebook.widget.FriendPickerFragment;
import com.facebook.widget.PickerFragment;
import com.bravalix.towerdefense.R;
import com.bravalix.towerdefense.social.SocialGameActivity;

import java.util.List;

import org.andengine.util.debug.Debug;

public class FriendPicker extends Dialog {
    private static FriendPicker instance;

    /**
     * When an instance already exists, pActivity is not used: the dialog stays built on the
     * activity it was first created with until dispose clears it.
     */
    public static FriendPicker getInstance(final FragmentActivity pActivity, final FriendPickerHandler pFriendPickerHandler) {
        if (FriendPicker.instance == null) {
            FriendPicker.instance = new FriendPicker(pActivity, pFriendPickerHandler);
        }
        else {
            FriendPicker.instance.setFriendPickerHandler(pFriendPickerHandler);
        }
        return FriendPicker.instance;
    }

    FriendPickerHandler mFriendPickerHandler;
    FriendPickerFragment mFriendPickerFragment;

    private FriendPicker(final FragmentActivity context, final FriendPickerHandler pFriendPickerHandler) {
        super(context);
        this.mFriendPickerHandler = pFriendPickerHandler;

        // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView.
        this.requestWindowFeature(1);
        this.setContentView(R.layout.com_bravalix_pick_fragment);
        this.setCancelable(true);

        (this.mFriendPickerFragment = (FriendPickerFragment)context.getSupportFragmentManager().findFragmentById(R.id.friend_picker_fragment_verdes)).setOnErrorListener(new PickerFragment.OnErrorListener() {
            public void onError(final PickerFragment<?> pickerFragment, final FacebookException error) {
                FriendPicker.this.onError(error);
            }
        });
        this.mFriendPickerFragment.setFilter(new PickerFragment.GraphObjectFilter<GraphUser>() {
            public boolean includeItem(final GraphUser graphObject) {
                // With no handler, every friend is listed.
                return FriendPicker.this.mFriendPickerHandler == null || FriendPicker.this.mFriendPickerHandler.includeItem(graphObject);
            }
        });
        this.mFriendPickerFragment.setOnDoneButtonClickedListener(new PickerFragment.OnDoneButtonClickedListener() {
            public void onDoneButtonClicked(final PickerFragment<?> pickerFragment) {
                if (FriendPicker.this.mFriendPickerHandler != null) {
                    FriendPicker.this.mFriendPickerHandler.onDoneButtonClicked(pickerFragment);
                }
                // The dialog is dismissed even when there is no handler, right after the handler
                // returns, so any asynchronous work the handler starts outlives the dialog.
                FriendPicker.this.dismiss();
            }
        });
        this.setOnCancelListener(new OnCancelListener() {
            public void onCancel(final DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    public void setExtraFields(final List<String> pExtraFields) {
        this.mFriendPickerFragment.setExtraFields(pExtraFields);
    }

    public void reloadData() {
        try {
            // Passing true forces a fresh load; any exception goes to onError instead of reaching
            // the caller.
            this.mFriendPickerFragment.loadData(true);
        }
        catch (Exception ex) {
            this.onError(ex);
        }
    }

    public void setFriendPickerHandler(final FriendPickerHandler friendPickerHandler) {
        this.mFriendPickerHandler = friendPickerHandler;
    }

    public FriendPickerFragment getFriendPickerFragment() {
        return this.mFriendPickerFragment;
    }

    public void setFriendPickerFragment(final FriendPickerFragment mFriendPickerFragment) {
        this.mFriendPickerFragment = mFriendPickerFragment;
    }

    final void onError(final Exception error) {
        Debug.e("FriendPicker-> Error occurred: " + error);
        // Duration 0 is Toast.LENGTH_SHORT.
        final Toast toast = Toast.makeText(this.getContext(), "Error occurred", 0);
        toast.show();
    }

    @Deprecated
    @Override
    public void show() {
        super.show();
    }

    public void show(final SocialGameActivity pActivity) {
        // The list is reloaded before the dialog appears, so each display fetches current friend
        // data.
        this.reloadData();
        super.show();
    }

    public static void dispose(final FragmentActivity pActivity) {
        if (pActivity != null) {
            if (FriendPicker.instance != null) {
                // The fragment is removed, the dialog dismissed and the handler cleared before the
                // static is nulled, so the next getInstance starts from scratch.
                // commitAllowingStateLoss lets this run even after the activity has saved its
                // state. A null activity leaves everything in place.
                final FragmentTransaction transaction = pActivity.getSupportFragmentManager().beginTransaction();
                transaction.remove(FriendPicker.instance.getFriendPickerFragment());
                transaction.commitAllowingStateLoss();
                FriendPicker.instance.dismiss();
                FriendPicker.instance.setFriendPickerHandler(null);
                FriendPicker.instance = null;
            }
        }
    }

    public interface FriendPickerHandler
    {
        void onDoneButtonClicked(final PickerFragment<?> p0);

        boolean includeItem(final GraphUser p0);
    }
}
