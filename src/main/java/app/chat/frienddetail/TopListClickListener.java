/*
 * Handles a click on a top-list row according to its mode. Mode 0 opens PopupPhotoViewActivity
 * with a picture URL. Modes 1 and 2 pass the row's TopListData and item view to the holder's
 * showLikedPeopleDialog.
 */
package app.chat.frienddetail;

import android.content.Intent;
import android.view.View;


import kotlin.jvm.internal.Intrinsics;

import kr.co.dratezo.topgay2.activity.PopupPhotoViewActivity;
import kr.co.dratezo.topgay2.database.entity.TopListData;

/**
 * mode 0: 프로필 사진 보기, 1·2: 항목의 showLikedPeopleDialog 호출
 */
public final class TopListClickListener implements View.OnClickListener {
    /**
     * Holder must be a TopListViewHolder. In mode 0 the item is the picture URL, a String.
     */
    public final int mode;
    public final Object holder;
    /**
     * The expected type depends on mode: a String URL for mode 0 and a TopListData for modes 1 and
     * 2. A given instance therefore works only for the mode it was built with.
     */
    public final Object item;

    @Override
    public final void onClick(View view) {
        // Modes 1 and 2 run identical code. Any other mode ends in a NullPointerException from
        // throw null.
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2) {
                    // For example, mode 3 fails all three checks and ends here.
                    throw null;
                }
                TopListAdapter.TopListViewHolder topListViewHolder = (TopListAdapter.TopListViewHolder) this.holder;
                TopListData topListData = (TopListData) this.item;
                View view2 = topListViewHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(view2, "itemView");
                // The clicked row's own itemView is passed along with its data.
                topListViewHolder.showLikedPeopleDialog(topListData, view2);
                return;
            }
            TopListAdapter.TopListViewHolder topListViewHolder2 = (TopListAdapter.TopListViewHolder) this.holder;
            TopListData topListData2 = (TopListData) this.item;
            View view3 = topListViewHolder2.itemView;
            Intrinsics.checkNotNullExpressionValue(view3, "itemView");
            topListViewHolder2.showLikedPeopleDialog(topListData2, view3);
            return;
        }
        // This sets no FLAG_ACTIVITY_NEW_TASK and does not replace a null URL, so a null item goes
        // out as a null "picurl" extra.
        Intent intent = new Intent(((TopListAdapter.TopListViewHolder) this.holder).context, PopupPhotoViewActivity.class);
        intent.putExtra("type", "profilepicture");
        intent.putExtra("picurl", (String) this.item);
        ((TopListAdapter.TopListViewHolder) this.holder).context.startActivity(intent);
    }

    public TopListClickListener(int mode, Object holder, Object item) {
        this.mode = mode;
        this.holder = holder;
        this.item = item;
    }
}
