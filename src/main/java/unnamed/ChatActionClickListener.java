package unnamed;

import a.a.a.f_2;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LiveData;

import app.chat.frienddetail.RandomChatAdapter;
import app.friends.ui.ChatHistoryFragment;
import app.friends.ui.DeleteChatAction;
import app.friends.ui.EmptyDialogAction;
import app.friends.ui.IgnoreDialogAction;
import app.friends.ui.NoopDialogAction;
import app.friends.ui.ReportUserToastAction;
import app.friends.ui.SendFriendRequestAction;
import app.network.Resource;
import app.ui.AppUtilsKt;

import i.v.y;

import java.util.ArrayList;
import java.util.Collection;

import k.h.c.i_2;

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
     * Mode 0 expects holder to be a Context. Modes 1 to 3 expect a
     * RandomChatAdapter.ChatEventListener that must also be a ChatHistoryFragment, or the cast
     * throws ClassCastException. Item is always a RandomChatInfo.
     */
    public final int mode;
    public final Object holder;
    public final Object item;

    @Override
    public final void onClick(View view) {
        // Any mode other than 0 to 3 reaches throw null, so the click ends in a
        // NullPointerException.
        int i = this.mode;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        // Mode 3 asks for confirmation before deleting one chat. A null listener
                        // makes the click do nothing.
                        RandomChatAdapter.ChatEventListener chatEventListener = (RandomChatAdapter.ChatEventListener) this.holder;
                        if (chatEventListener != null) {
                            String roomid = ((RandomChatInfo) this.item).getRoomid();
                            String nickname = ((RandomChatInfo) this.item).getNickname();
                            long timestamp = ((RandomChatInfo) this.item).getTimestamp();
                            ChatHistoryFragment chatHistoryFragment = (ChatHistoryFragment) chatEventListener;
                            // A null roomid or nickname ends in throw null instead of showing a
                            // dialog.
                            if (roomid == null) {
                                i_2.a("roomid");
                                throw null;
                            } else if (nickname == null) {
                                i_2.a("targetnickname");
                                throw null;
                            } else if (chatHistoryFragment.getContext() != null) {
                                Context context = chatHistoryFragment.getContext();
                                if (context != null) {
                                    i_2.a((Object) context, "context!!");
                                    f_2 contentDialog = new f_2(context, null, 2);
                                    // The message shows the chat time through formatDate together
                                    // with the nickname.
                                    f_2.a(contentDialog, null, chatHistoryFragment.getString(R.string.dialog_delete_this_message, AppUtilsKt.formatDate(timestamp), nickname), null, 4);
                                    // DeleteChatAction is bound to this row's timestamp, nickname
                                    // and roomid, so later list changes don't affect it.
                                    f_2.c(contentDialog, null, null, new DeleteChatAction(chatHistoryFragment, timestamp, nickname, roomid), 3);
                                    f_2.b(contentDialog, Integer.valueOf(R.string.str_cancel), (String) null, IgnoreDialogAction.INSTANCE, 2);
                                    contentDialog.setCancelable(true);
                                    contentDialog.show();
                                    return;
                                }
                                i_2.a();
                                throw null;
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    } else {
                        throw null;
                    }
                } else {
                    // Mode 2 asks for confirmation before reporting the user named in this row.
                    RandomChatAdapter.ChatEventListener chatEventListener2 = (RandomChatAdapter.ChatEventListener) this.holder;
                    if (chatEventListener2 != null) {
                        String nickname2 = ((RandomChatInfo) this.item).getNickname();
                        ChatHistoryFragment chatHistoryFragment2 = (ChatHistoryFragment) chatEventListener2;
                        if (nickname2 == null) {
                            i_2.a("targetnickname");
                            throw null;
                        }
                        // Unlike mode 3, a missing context here throws instead of returning.
                        Context context2 = chatHistoryFragment2.getContext();
                        if (context2 != null) {
                            i_2.a((Object) context2, "context!!");
                            f_2 contentDialog2 = new f_2(context2, null, 2);
                            f_2.a(contentDialog2, null, chatHistoryFragment2.getString(R.string.dialog_report_user, nickname2), null, 4);
                            f_2.c(contentDialog2, null, null, new ReportUserToastAction(chatHistoryFragment2, nickname2), 3);
                            f_2.b(contentDialog2, Integer.valueOf(R.string.str_cancel), (String) null, EmptyDialogAction.INSTANCE, 2);
                            contentDialog2.setCancelable(true);
                            contentDialog2.show();
                            return;
                        }
                        i_2.a();
                        throw null;
                    } else {
                        return;
                    }
                }
            } else {
                // Mode 1 shows a friend request dialog, unless the user is already a friend or
                // already has a pending request.
                RandomChatAdapter.ChatEventListener chatEventListener3 = (RandomChatAdapter.ChatEventListener) this.holder;
                if (chatEventListener3 != null) {
                    RandomChatInfo randomChatInfo = (RandomChatInfo) this.item;
                    ChatHistoryFragment chatHistoryFragment3 = (ChatHistoryFragment) chatEventListener3;
                    if (randomChatInfo != null) {
                        Resource<MyUserInfoResponseData> resource;
                        MyUserInfoResponseData responseData;
                        MyUserInfoData myUserInfoData;
                        MyUserInfo userinfo;
                        // Both lists come from the current LiveData value. Any null link in the
                        // chain yields a null list, and a null list skips its check.
                        LiveData<Resource<MyUserInfoResponseData>> userInfoData = chatHistoryFragment3.getMyUserInfoViewModel().b();
                        ArrayList arrayList = null;
                        ArrayList<FriendData> friendlist = (userInfoData == null || (resource = userInfoData.getValue()) == null || (responseData = resource.data) == null || (myUserInfoData = responseData.getData()) == null || (userinfo = myUserInfoData.getUserinfo()) == null) ? null : userinfo.getFriendlist();
                        LiveData<Resource<MyUserInfoResponseData>> userInfoData2 = chatHistoryFragment3.getMyUserInfoViewModel().b();
                        ArrayList<FriendRequestData> friendrequestlist = (userInfoData2 == null || (resource = userInfoData2.getValue()) == null || (responseData = resource.data) == null || (myUserInfoData = responseData.getData()) == null || (userinfo = myUserInfoData.getUserinfo()) == null) ? null : userinfo.getFriendrequestlist();
                        y.d("friendlist=" + friendlist);
                        y.d("friendrequestlist=" + friendrequestlist);
                        Collection collection = null;
                        // Only entries whose account matches this row's account are kept. An empty
                        // result means no match.
                        if (friendlist != null) {
                            collection = new ArrayList();
                            for (Object next : friendlist) {
                                if (i_2.a((Object) ((FriendData) next).getFrienduseraccount(), (Object) randomChatInfo.getAccount())) {
                                    collection.add(next);
                                }
                            }
                        }
                        if (friendrequestlist != null) {
                            arrayList = new ArrayList();
                            for (Object next2 : friendrequestlist) {
                                if (i_2.a((Object) ((FriendRequestData) next2).getRequestuseraccount(), (Object) randomChatInfo.getAccount())) {
                                    arrayList.add(next2);
                                }
                            }
                        }
                        y.d("filter_friendlist=" + collection);
                        y.d("filter_friendrequestlist=" + arrayList);
                        // A friend match takes priority over a pending request. For example, if
                        // the account appears in both lists, only the friend toast appears.
                        if (collection != null && !collection.isEmpty()) {
                            String string2 = chatHistoryFragment3.getString(R.string.toast_exist_friend_friendlist);
                            i_2.a((Object) string2, "getString(R.string.toast_exist_friend_friendlist)");
                            // requireActivity throws if the fragment is not attached.
                            Context activity = chatHistoryFragment3.requireActivity();
                            i_2.a((Object) activity, "requireActivity()");
                            Toast makeText = Toast.makeText(activity, string2, 0);
                            makeText.show();
                            i_2.a((Object) makeText, "Toast\n        .makeText(\u2026         show()\n        }");
                        } else if (arrayList != null && !arrayList.isEmpty()) {
                            String string3 = chatHistoryFragment3.getString(R.string.toast_exist_friend_friendrequestlist);
                            i_2.a((Object) string3, "getString(R.string.toast\u2026friend_friendrequestlist)");
                            Context activity2 = chatHistoryFragment3.requireActivity();
                            i_2.a((Object) activity2, "requireActivity()");
                            Toast makeText2 = Toast.makeText(activity2, string3, 0);
                            makeText2.show();
                            i_2.a((Object) makeText2, "Toast\n        .makeText(\u2026         show()\n        }");
                        } else {
                            Context context3 = chatHistoryFragment3.getContext();
                            if (context3 != null) {
                                i_2.a((Object) context3, "context!!");
                                f_2 contentDialog3 = new f_2(context3, null, 2);
                                // The nickname comes from the item, so a null nickname still
                                // formats into the message.
                                String string = chatHistoryFragment3.getString(R.string.dialog_friend_request_requestfriend, randomChatInfo.getNickname());
                                i_2.a((Object) string, "getString(R.string.dialo…friend, mMyData.nickname)");
                                f_2.a(contentDialog3, Integer.valueOf(R.drawable.gay_thumbnail), (Drawable) null, 2);
                                f_2.a(contentDialog3, Integer.valueOf(R.string.str_requestfriend), (String) null, 2);
                                f_2.a(contentDialog3, null, string, null, 4);
                                contentDialog3.setCancelable(true);
                                contentDialog3.setCanceledOnTouchOutside(true);
                                // SendFriendRequestAction is given the whole RandomChatInfo, not
                                // just its account.
                                f_2.c(contentDialog3, Integer.valueOf(R.string.str_ok), null, new SendFriendRequestAction(chatHistoryFragment3, randomChatInfo), 2);
                                f_2.b(contentDialog3, Integer.valueOf(R.string.str_cancel), null, NoopDialogAction.INSTANCE, 2);
                                contentDialog3.show();
                                return;
                            }
                            i_2.a();
                            throw null;
                        }
                    } else {
                        // A null item ends in throw null.
                        i_2.a("mMyData");
                        throw null;
                    }
                } else {
                    return;
                }
            }
        } else {
            // Mode 0 opens the profile picture, launched from holder as a Context.
            Context context4 = (Context) this.holder;
            Intent intent = new Intent(context4, PopupPhotoViewActivity.class);
            intent.setFlags(268435456);
            intent.putExtra("type", "profilepicture");
            // A missing picture is sent as the literal text "null", never as a null extra.
            intent.putExtra("picurl", ((RandomChatInfo) this.item).getProfilepic() != null ? ((RandomChatInfo) this.item).getProfilepic() : "null");
            ((Context) this.holder).startActivity(intent);
        }
    }

    public ChatActionClickListener(int i, Object obj, Object obj2) {
        this.mode = i;
        this.holder = obj;
        this.item = obj2;
    }
}
