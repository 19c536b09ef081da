/*
 * Handles a click on one friend-request row according to the mode fixed at construction. Mode 0
 * opens PopupPhotoViewActivity with the requester's profile picture. Modes 1 to 3 build a
 * MaterialDialog to confirm accepting, denying or cancelling the request. For those modes the
 * holder's listener, cast to FriendsTabFragment, supplies the dialog context and the strings. Each
 * dialog's OK button gets an action object bound to that fragment and this FriendRequestData, so
 * the chosen work runs only after the user confirms.
 */
package app.chat.frienddetail;

import com.afollestad.materialdialogs.MaterialDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.friends.ui.AcceptFriendRequestListener;
import app.friends.ui.CancelFriendRequestConfirmListener;
import app.friends.ui.CancelFriendRequestListener;
import app.friends.ui.FriendsTabFragment;
import app.friends.ui.LogNegativeButtonListener;
import app.friends.ui.LogNegativeDialogListener;
import app.friends.ui.NoOpPositiveListener;

import kotlin.jvm.internal.Intrinsics;

import kr.co.dratezo.topgay2.R;
import kr.co.dratezo.topgay2.activity.PopupPhotoViewActivity;
import kr.co.dratezo.topgay2.datamodel.FriendRequestData;

/**
 * mode 0: 프로필 사진 보기, 1: 친구 요청 수락, 2: 친구 요청 거절, 3: 친구 요청 취소
 */
public final class FriendRequestClickListener implements View.OnClickListener {
    /**
     * Holder must be a FriendViewHolder and item a FriendRequestData. For modes 1 to 3, the
     * holder's listener must also be a FriendsTabFragment.
     */
    public final int mode;
    /**
     * Read again on every click rather than cached, so the click uses whatever listener and
     * context the holder has at that moment.
     */
    public final Object holder;
    /**
     * Cast to FriendRequestData on each click. Modes 1 to 3 check it for null, but mode 0 calls a
     * getter on it directly, so a null item there throws NullPointerException.
     */
    public final Object item;

    /**
     * Each call recasts holder and item and creates a fresh dialog, so every tap on a dialog mode
     * shows a new dialog.
     */
    @Override
    public final void onClick(View view) {
        // Modes outside 0 to 3 throw a NullPointerException. For modes 1 to 3, a null listener
        // makes the click do nothing.
        if (mode != 0) {
            // The nested checks route 1, 2 and 3 to accept, deny and cancel, but the code lists
            // those branches in reverse order below: cancel first, then deny, then accept.
            if (mode != 1) {
                if (mode != 2) {
                    if (mode == 3) {
                        // Mode 3 confirms cancelling a request, with CancelFriendRequestListener
                        // as the OK action.
                        FriendListAdapter.ItemListener itemListener = ((FriendListAdapter.FriendViewHolder) this.holder).listener;
                        if (itemListener != null) {
                            FriendRequestData friendRequestData = (FriendRequestData) this.item;
                            // The cast runs only after the null check, so a listener that is not a
                            // FriendsTabFragment throws ClassCastException only when it is
                            // non-null.
                            FriendsTabFragment friendsTabFragment = (FriendsTabFragment) itemListener;
                            // A null item or a missing context ends in throw null rather than a
                            // silent return.
                            if (friendRequestData != null) {
                                Context context = friendsTabFragment.getContext();
                                if (context != null) {
                                    Intrinsics.checkNotNullExpressionValue(context, "context!!");
                                    MaterialDialog contentDialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
                                    // The message names the user through getRequestusernickname.
                                    String string = friendsTabFragment.getString(R.string.dialog_friend_request_cancel, friendRequestData.getRequestusernickname());
                                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.dialo…Data.requestusernickname)");
                                    // Cancel and deny both use the platform delete icon, while
                                    // accept uses the app thumbnail.
                                    contentDialog.icon(android.R.drawable.ic_delete, null);
                                    contentDialog.title(Integer.valueOf(R.string.str_cancel), null);
                                    contentDialog.message(null, string, null);
                                    contentDialog.setCancelable(true);
                                    // A back press or a tap outside closes the dialog without
                                    // running either button action.
                                    contentDialog.setCanceledOnTouchOutside(true);
                                    contentDialog.positiveButton(Integer.valueOf(R.string.str_ok), null, new CancelFriendRequestListener(friendsTabFragment, friendRequestData));
                                    // The negative action is a shared singleton, so it holds no
                                    // reference to this row or fragment.
                                    contentDialog.negativeButton(Integer.valueOf(R.string.str_cancel), null, LogNegativeButtonListener.INSTANCE);
                                    contentDialog.show();
                                    return;
                                }
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("mFriendRequestData");
                            throw null;
                        }
                    } else {
                        // For example, mode 4 fails the checks for 0, 1 and 2, then fails the
                        // check for 3, and ends here.
                        throw null;
                    }
                } else {
                    // Mode 2 confirms denying a request, titled with str_reject. OK runs
                    // CancelFriendRequestConfirmListener.
                    FriendListAdapter.ItemListener itemListener2 = ((FriendListAdapter.FriendViewHolder) this.holder).listener;
                    // A null listener skips straight to the end of onClick, as in mode 3.
                    if (itemListener2 != null) {
                        FriendRequestData friendRequestData2 = (FriendRequestData) this.item;
                        FriendsTabFragment friendsTabFragment2 = (FriendsTabFragment) itemListener2;
                        if (friendRequestData2 != null) {
                            Context context2 = friendsTabFragment2.getContext();
                            if (context2 != null) {
                                Intrinsics.checkNotNullExpressionValue(context2, "context!!");
                                MaterialDialog contentDialog2 = new MaterialDialog(context2, MaterialDialog.getDEFAULT_BEHAVIOR());
                                // The deny message uses a different string resource but still
                                // fills in the requester's nickname.
                                String string2 = friendsTabFragment2.getString(R.string.dialog_friend_request_deny, friendRequestData2.getRequestusernickname());
                                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.dialo…Data.requestusernickname)");
                                contentDialog2.icon(android.R.drawable.ic_delete, null);
                                contentDialog2.title(Integer.valueOf(R.string.str_reject), null);
                                contentDialog2.message(null, string2, null);
                                contentDialog2.setCancelable(true);
                                contentDialog2.setCanceledOnTouchOutside(true);
                                // Deny's OK action is CancelFriendRequestConfirmListener, not the
                                // CancelFriendRequestListener used by mode 3, so deny and cancel
                                // reach different handlers.
                                contentDialog2.positiveButton(Integer.valueOf(R.string.str_ok), null, new CancelFriendRequestConfirmListener(friendsTabFragment2, friendRequestData2));
                                contentDialog2.negativeButton(Integer.valueOf(R.string.str_cancel), null, LogNegativeDialogListener.INSTANCE);
                                contentDialog2.show();
                                return;
                            }
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("mFriendRequestData");
                        throw null;
                    }
                }
            } else {
                // Mode 1 confirms accepting a request, with AcceptFriendRequestListener bound to
                // this item.
                FriendListAdapter.ItemListener itemListener3 = ((FriendListAdapter.FriendViewHolder) this.holder).listener;
                if (itemListener3 != null) {
                    FriendRequestData friendRequestData3 = (FriendRequestData) this.item;
                    FriendsTabFragment friendsTabFragment3 = (FriendsTabFragment) itemListener3;
                    if (friendRequestData3 != null) {
                        Context context3 = friendsTabFragment3.getContext();
                        if (context3 != null) {
                            Intrinsics.checkNotNullExpressionValue(context3, "context!!");
                            MaterialDialog contentDialog3 = new MaterialDialog(context3, MaterialDialog.getDEFAULT_BEHAVIOR());
                            String string3 = friendsTabFragment3.getString(R.string.dialog_friend_request_accept, friendRequestData3.getRequestusernickname());
                            Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.dialo…Data.requestusernickname)");
                            contentDialog3.icon(Integer.valueOf(R.drawable.gay_thumbnail), null);
                            contentDialog3.title(Integer.valueOf(R.string.str_accept), null);
                            contentDialog3.message(null, string3, null);
                            contentDialog3.setCancelable(true);
                            contentDialog3.setCanceledOnTouchOutside(true);
                            contentDialog3.positiveButton(Integer.valueOf(R.string.str_ok), null, new AcceptFriendRequestListener(friendsTabFragment3, friendRequestData3));
                            // Each of the three dialogs gives its negative button a different
                            // singleton action.
                            contentDialog3.negativeButton(Integer.valueOf(R.string.str_cancel), null, NoOpPositiveListener.INSTANCE);
                            contentDialog3.show();
                            return;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mFriendRequestData");
                    throw null;
                }
            }
        } else {
            // Mode 0 passes the picture URL exactly as stored. Unlike ChatActionClickListener, a
            // null URL is not replaced.
            Context context4 = ((FriendListAdapter.FriendViewHolder) this.holder).context;
            // No FLAG_ACTIVITY_NEW_TASK is set. Starting an activity from a non-Activity context
            // without that flag throws, so holder.context must be an Activity context here.
            Intent intent = new Intent(context4, PopupPhotoViewActivity.class);
            // This sends the same "type" and "picurl" keys, and the same type value, as the other
            // photo-opening listeners.
            intent.putExtra("type", "profilepicture");
            intent.putExtra("picurl", ((FriendRequestData) this.item).getRequestuserprofilepic());
            ((FriendListAdapter.FriendViewHolder) this.holder).context.startActivity(intent);
        }
    }

    /**
     * The arguments are stored without checks, so a wrong type or an unsupported mode only shows
     * up when the view is clicked.
     */
    public FriendRequestClickListener(int mode, Object holder, Object item) {
        this.mode = mode;
        this.holder = holder;
        this.item = item;
    }
}
