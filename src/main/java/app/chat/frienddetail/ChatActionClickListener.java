/*
 * Handles taps on a chat row's actions, choosing the action by mode: open the partner's profile
 * photo, offer a friend request, offer to report the user, or offer to delete the chat. Each
 * action reads the partner data from the RandomChatInfo item. Modes 1 to 3 treat the holder as the
 * ChatHistoryFragment that hosts the list, and build a MaterialDialog on its context whose buttons
 * hand off to small action objects. Mode 0 instead treats the holder as a Context and starts a
 * photo viewer activity. Any mode outside 0 to 3 ends in a NullPointerException when clicked.
 */
package app.chat.frienddetail;

import com.afollestad.materialdialogs.MaterialDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LiveData;

import app.friends.ui.ChatHistoryFragment;
import app.friends.ui.DeleteChatAction;
import app.friends.ui.EmptyDialogAction;
import app.friends.ui.IgnoreDialogAction;
import app.friends.ui.NoopDialogAction;
import app.friends.ui.ReportUserToastAction;
import app.friends.ui.SendFriendRequestAction;
import app.network.Resource;
import app.ui.AppUtilsKt;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

import kr.co.dratezo.topgay2.R;
import kr.co.dratezo.topgay2.activity.PopupPhotoViewActivity;
import kr.co.dratezo.topgay2.database.entity.RandomChatInfo;
import kr.co.dratezo.topgay2.datamodel.FriendData;
import kr.co.dratezo.topgay2.datamodel.FriendRequestData;
import kr.co.dratezo.topgay2.datamodel.MyUserInfo;
import kr.co.dratezo.topgay2.datamodel.MyUserInfoData;
import kr.co.dratezo.topgay2.datamodel.MyUserInfoResponseData;

/**
 * mode 0: 프로필 사진 보기, 1: 친구 요청, 2: 사용자 신고, 3: 대화 삭제
 */
public final class ChatActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; only 0, 1, 2 and 3 are handled, and any other value throws a
     * NullPointerException on click.
     */
    public final int mode;
    /**
     * Its type depends on mode: a Context for mode 0, otherwise a
     * RandomChatAdapter.ChatEventListener that is cast to ChatHistoryFragment, so any other
     * listener type fails with ClassCastException.
     */
    public final Object holder;
    /**
     * Cast to RandomChatInfo in every mode.
     */
    public final Object item;

    /**
     * The mode checks are nested from the outside in, so mode 0 is the last else branch at the
     * bottom and mode 3 is the innermost branch.
     */
    @Override
    public final void onClick(View view) {
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2) {
                    if (mode == 3) {
                        // Mode 3, delete chat: a null holder makes the click do nothing.
                        RandomChatAdapter.ChatEventListener chatEventListener = (RandomChatAdapter.ChatEventListener) this.holder;
                        if (chatEventListener != null) {
                            String roomid = ((RandomChatInfo) this.item).getRoomid();
                            String nickname = ((RandomChatInfo) this.item).getNickname();
                            long timestamp = ((RandomChatInfo) this.item).getTimestamp();
                            ChatHistoryFragment chatHistoryFragment = (ChatHistoryFragment) chatEventListener;
                            // A missing room id or nickname throws
                            // UninitializedPropertyAccessException before any dialog is built, so
                            // a row lacking either cannot be deleted.
                            if (roomid == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("roomid");
                                throw null;
                            } else if (nickname == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("targetnickname");
                                throw null;
                            } else if (chatHistoryFragment.getContext() != null) {
                                Context context = chatHistoryFragment.getContext();
                                if (context != null) {
                                    Intrinsics.checkNotNullExpressionValue(context, "context!!");
                                    MaterialDialog contentDialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
                                    // The prompt is filled with the chat's timestamp formatted as
                                    // a date and the partner's nickname.
                                    contentDialog.message(null, chatHistoryFragment.getString(R.string.dialog_delete_this_message, AppUtilsKt.formatDate(timestamp), nickname), null);
                                    // The positive button carries timestamp, nickname and room id
                                    // into DeleteChatAction, which does the deletion; cancel only
                                    // closes the dialog.
                                    contentDialog.positiveButton(null, null, new DeleteChatAction(chatHistoryFragment, timestamp, nickname, roomid));
                                    contentDialog.negativeButton(Integer.valueOf(R.string.str_cancel), null, IgnoreDialogAction.INSTANCE);
                                    contentDialog.setCancelable(true);
                                    contentDialog.show();
                                    return;
                                }
                                Intrinsics.throwNpe();
                                throw null;
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    } else {
                        // Mode outside 0 to 3.
                        throw null;
                    }
                } else {
                    // Mode 2, report user: a null holder makes the click do nothing.
                    RandomChatAdapter.ChatEventListener chatEventListener2 = (RandomChatAdapter.ChatEventListener) this.holder;
                    if (chatEventListener2 != null) {
                        String nickname2 = ((RandomChatInfo) this.item).getNickname();
                        ChatHistoryFragment chatHistoryFragment2 = (ChatHistoryFragment) chatEventListener2;
                        if (nickname2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("targetnickname");
                            throw null;
                        }
                        // Unlike mode 3, a missing context here throws NullPointerException
                        // instead of returning quietly.
                        Context context2 = chatHistoryFragment2.getContext();
                        if (context2 != null) {
                            Intrinsics.checkNotNullExpressionValue(context2, "context!!");
                            MaterialDialog contentDialog2 = new MaterialDialog(context2, MaterialDialog.getDEFAULT_BEHAVIOR());
                            contentDialog2.message(null, chatHistoryFragment2.getString(R.string.dialog_report_user, nickname2), null);
                            // Confirming hands the fragment and nickname to ReportUserToastAction;
                            // cancel closes with no effect.
                            contentDialog2.positiveButton(null, null, new ReportUserToastAction(chatHistoryFragment2, nickname2));
                            contentDialog2.negativeButton(Integer.valueOf(R.string.str_cancel), null, EmptyDialogAction.INSTANCE);
                            contentDialog2.setCancelable(true);
                            contentDialog2.show();
                            return;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    } else {
                        return;
                    }
                }
            } else {
                // Mode 1, friend request: the request dialog is shown only if the partner is
                // neither a friend nor already has a pending request.
                RandomChatAdapter.ChatEventListener chatEventListener3 = (RandomChatAdapter.ChatEventListener) this.holder;
                if (chatEventListener3 != null) {
                    RandomChatInfo randomChatInfo = (RandomChatInfo) this.item;
                    ChatHistoryFragment chatHistoryFragment3 = (ChatHistoryFragment) chatEventListener3;
                    if (randomChatInfo != null) {
                        Resource<MyUserInfoResponseData> resource;
                        MyUserInfoResponseData responseData;
                        MyUserInfoData myUserInfoData;
                        MyUserInfo userinfo;
                        // Reads the current snapshot of the cached user info without observing it.
                        // If any link in the chain resource, data, user info is null, the list is
                        // treated as null and no match is found.
                        LiveData<Resource<MyUserInfoResponseData>> userInfoData = chatHistoryFragment3.getMyUserInfoViewModel().getUserInfo();
                        ArrayList arrayList = null;
                        ArrayList<FriendData> friendlist = (userInfoData == null || (resource = userInfoData.getValue()) == null || (responseData = resource.data) == null || (myUserInfoData = responseData.getData()) == null || (userinfo = myUserInfoData.getUserinfo()) == null) ? null : userinfo.getFriendlist();
                        LiveData<Resource<MyUserInfoResponseData>> userInfoData2 = chatHistoryFragment3.getMyUserInfoViewModel().getUserInfo();
                        ArrayList<FriendRequestData> friendrequestlist = (userInfoData2 == null || (resource = userInfoData2.getValue()) == null || (responseData = resource.data) == null || (myUserInfoData = responseData.getData()) == null || (userinfo = myUserInfoData.getUserinfo()) == null) ? null : userinfo.getFriendrequestlist();
                        Timber.d("friendlist=" + friendlist);
                        Timber.d("friendrequestlist=" + friendrequestlist);
                        Collection collection = null;
                        // Keeps friends whose account equals the chat partner's account.
                        // Intrinsics.areEqual is null-safe, so a null friend account matches a
                        // null partner account.
                        if (friendlist != null) {
                            collection = new ArrayList();
                            for (Object next : friendlist) {
                                if (Intrinsics.areEqual(((FriendData) next).getFrienduseraccount(), randomChatInfo.getAccount())) {
                                    collection.add(next);
                                }
                            }
                        }
                        // Does the same filtering for pending requests, matching on the
                        // requester's account.
                        if (friendrequestlist != null) {
                            arrayList = new ArrayList();
                            for (Object next2 : friendrequestlist) {
                                if (Intrinsics.areEqual(((FriendRequestData) next2).getRequestuseraccount(), randomChatInfo.getAccount())) {
                                    arrayList.add(next2);
                                }
                            }
                        }
                        Timber.d("filter_friendlist=" + collection);
                        Timber.d("filter_friendrequestlist=" + arrayList);
                        // Friend status is checked before pending requests. For example, an
                        // account found in both lists shows only the already-friend toast, and no
                        // dialog opens.
                        if (collection != null && !collection.isEmpty()) {
                            String string2 = chatHistoryFragment3.getString(R.string.toast_exist_friend_friendlist);
                            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.toast_exist_friend_friendlist)");
                            // requireActivity throws IllegalStateException if the fragment is no
                            // longer attached to an activity.
                            Context activity = chatHistoryFragment3.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                            Toast makeText = Toast.makeText(activity, string2, Toast.LENGTH_SHORT);
                            makeText.show();
                            Intrinsics.checkNotNullExpressionValue(makeText, "Toast\n        .makeText(\u2026         show()\n        }");
                        } else if (arrayList != null && !arrayList.isEmpty()) {
                            String string3 = chatHistoryFragment3.getString(R.string.toast_exist_friend_friendrequestlist);
                            Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.toast\u2026friend_friendrequestlist)");
                            Context activity2 = chatHistoryFragment3.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(activity2, "requireActivity()");
                            Toast makeText2 = Toast.makeText(activity2, string3, Toast.LENGTH_SHORT);
                            makeText2.show();
                            Intrinsics.checkNotNullExpressionValue(makeText2, "Toast\n        .makeText(\u2026         show()\n        }");
                        } else {
                            // No existing relation, so the request dialog is shown; a null context
                            // throws NullPointerException.
                            Context context3 = chatHistoryFragment3.getContext();
                            if (context3 != null) {
                                Intrinsics.checkNotNullExpressionValue(context3, "context!!");
                                MaterialDialog contentDialog3 = new MaterialDialog(context3, MaterialDialog.getDEFAULT_BEHAVIOR());
                                String string = chatHistoryFragment3.getString(R.string.dialog_friend_request_requestfriend, randomChatInfo.getNickname());
                                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.dialo…friend, mMyData.nickname)");
                                contentDialog3.icon(Integer.valueOf(R.drawable.gay_thumbnail), null);
                                contentDialog3.title(Integer.valueOf(R.string.str_requestfriend), null);
                                contentDialog3.message(null, string, null);
                                contentDialog3.setCancelable(true);
                                contentDialog3.setCanceledOnTouchOutside(true);
                                // OK passes the fragment and the whole chat record to
                                // SendFriendRequestAction; cancel runs a no-op action.
                                contentDialog3.positiveButton(Integer.valueOf(R.string.str_ok), null, new SendFriendRequestAction(chatHistoryFragment3, randomChatInfo));
                                contentDialog3.negativeButton(Integer.valueOf(R.string.str_cancel), null, NoopDialogAction.INSTANCE);
                                contentDialog3.show();
                                return;
                            }
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } else {
                        // A null item in this mode fails with an exception named after mMyData.
                        Intrinsics.throwUninitializedPropertyAccessException("mMyData");
                        throw null;
                    }
                } else {
                    return;
                }
            }
        } else {
            // Mode 0, profile photo: the holder must be a Context here. FLAG_ACTIVITY_NEW_TASK
            // lets the start succeed even when that context is not an Activity.
            Context context4 = (Context) this.holder;
            Intent intent = new Intent(context4, PopupPhotoViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("type", "profilepicture");
            // A missing picture URL is sent as the literal text "null" rather than as an absent
            // extra, so the viewer always receives a string.
            intent.putExtra("picurl", ((RandomChatInfo) this.item).getProfilepic() != null ? ((RandomChatInfo) this.item).getProfilepic() : "null");
            ((Context) this.holder).startActivity(intent);
        }
    }

    /**
     * Nothing is checked here; a mismatch between mode and the types of holder and item only shows
     * up as a cast failure on click.
     */
    public ChatActionClickListener(int mode, Object holder, Object item) {
        this.mode = mode;
        this.holder = holder;
        this.item = item;
    }
}
