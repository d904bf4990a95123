/*
 * Adapts a list of MusicItem objects into single-type play-list rows and keeps the state the rows
 * are bound from: which row is expanded, whether playback is running, and which items are marked
 * selected. The setters and clearPlayingStates only change fields or items, so rows show the
 * change when they are next bound. createItems also resets a RangeSelectionManager to the span of
 * the items it built. Row clicks go to MusicItemCallback.onItemClick. The expand button, its
 * container and the delete area share one MusicItemClickListener created on each bind.
 */
package com.cn21.ecloud.ui.listworker;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.common.adapter.MultiTypeListAdapter;
import com.cn21.ecloud.common.adapter.RangeSelectionManager;
import com.cn21.ecloud.service.music.MusicItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicListWorker extends MultiTypeListAdapter {

    private Context mContext;
    List<MusicItem> playList;
    /**
     * When false, the selected row keeps the still music_play_animotion01 background instead of
     * the running animation.
     */
    private boolean isPlaying = false;
    /**
     * Position of the expanded row, or -1 for none; bindView compares it with each row's position.
     */
    int selectedPosition = -1;

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    RangeSelectionManager listRange;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setPlayList(List<MusicItem> playList) {
        this.playList = playList;
        this.loadItems();
    }

    public void clearPlayingStates() {
        // Clears the selected flag on every item, so playList must not be null when this is
        // called.
        for (MusicItem m : playList) {
            m.setSelected(false);
        }
    }


    private MusicItemCallback callback;


    public MusicListWorker(Context mContext, ArrayList<MusicItem> playList,
                           MusicItemCallback callback) {
        this.mContext = mContext;
        this.callback = callback;
        this.playList = playList;
        // Starts as the empty range (-1, -1); loadItems below resets it whenever playList is
        // non-null.
        this.listRange = new RangeSelectionManager(-1, -1, null);
        this.loadItems();
        this.loadTypeDelegates();
    }

    public static enum MusicItemType {
        PLAY_ITEM
    }


    @Override
    public List<ListItem> createItems() {
        List<ListItem> items = new ArrayList<>();
        if (playList != null) {
            for (MusicItem m : this.playList) {
                ListItem item = new ListItem();
                item.type = MusicItemType.PLAY_ITEM.ordinal();
                item.obj = m;
                items.add(item);
            }
            // The range spans item indexes 0 to size-1, so 5 songs give (0, 4) and an empty list
            // gives (-1, -1). A null play list skips this block and leaves the range as it was.
            if(items.isEmpty()){
                this.listRange.reset(-1, -1, null);
            }else{
                this.listRange.reset(0, items.size()-1, null);
            }
        }
        return items;
    }

    @Override
    public Map<Integer, TypeDelegate> createTypeDelegates() {
        Map<Integer, TypeDelegate> map = new HashMap<>();
        map.put(MusicItemType.PLAY_ITEM.ordinal(), new MusicItemViewFactory(callback));
        return map;
    }

    class MusicItemViewFactory implements TypeDelegate {
        final MusicListWorker outer = MusicListWorker.this;


        MusicItemCallback callback;

        public MusicItemViewFactory(MusicItemCallback callback) {
            this.callback = callback;
        }

        @Override
        public View createView(int type, ViewGroup parentView) {
            View convertView = LayoutInflater.from(mContext)
                                             .inflate(R.layout.music_play_list_item, null, false);
            convertView.setTag(new MusicViewHolder(convertView));
            return convertView;
        }

        @Override
        public void bindView(View itemView, Object itemObj, ViewGroup parentView, int position) {
            MusicItem item = (MusicItem) itemObj;
            MusicViewHolder holder = (MusicViewHolder) itemView.getTag();
            // The expanded row switches to the hide icon and shows the divider and the delete
            // area. Every other row sets all three back, because rows are recycled and may still
            // show an earlier expanded state.
            if (selectedPosition == position) {
                holder.mMusicExtendBtn.setImageResource(R.drawable.item_hide_bt);
                holder.expandLine.setVisibility(View.VISIBLE);
                holder.mMusicDeleteRlyt.setVisibility(View.VISIBLE);
            } else {
                holder.mMusicDeleteRlyt.setVisibility(View.GONE);
                holder.expandLine.setVisibility(View.GONE);
                holder.mMusicExtendBtn.setImageResource(R.drawable.item_extend_bt);
            }
            holder.mSongNameTxt.setText(item.file._name);
            // Positions are shown counting from 1, so position 0 displays "1".
            holder.mPositionTxt.setText("" + (position + 1));
            // The still frame is set on every bind, so a recycled row drops any running animation.
            // The animated drawable replaces it only for the selected item while isPlaying is
            // true.
            holder.mPlayingIcon.setBackgroundResource(R.drawable.music_play_animotion01);
            // A selected item shows the playing icon in place of its number, and unselected rows
            // restore the number.
            if (item.isSelected()) {
                holder.mPositionTxt.setVisibility(View.GONE);
                holder.mPlayingIcon.setVisibility(View.VISIBLE);
                if (isPlaying) {
                    holder.mPlayingIcon.setBackgroundResource(R.drawable.music_play_animotion);
                    ((AnimationDrawable) holder.mPlayingIcon.getBackground()).start();
                }
            } else {
                holder.mPositionTxt.setVisibility(View.VISIBLE);
                holder.mPlayingIcon.setVisibility(View.GONE);
            }
            // A new listener is made on each bind with this row's position and item, so a recycled
            // view never acts on the item it showed before.
            MusicItemClickListener listener = new MusicItemClickListener(this, position, item);
            holder.mMusicExtendBtn.setOnClickListener(listener);
            holder.mMusicExtendRlt.setOnClickListener(listener);
            holder.mMusicDeleteRlyt.setOnClickListener(listener);
        }

        @Override
        public void handleItemClick(int position, View itemView, ViewGroup parentView,
                                    Object itemObj) {
            MusicItem item = (MusicItem) itemObj;
            // A tap on the row itself goes straight to onItemClick, and with no callback set it is
            // ignored.
            if (callback != null) {
                callback.onItemClick(item);
            }
        }
    }


    class MusicViewHolder {
        @InjectView(R.id.position_text)
        TextView mPositionTxt;
        @InjectView(R.id.playing_icon)
        ImageView mPlayingIcon;
        @InjectView(R.id.song_name_txt)
        TextView mSongNameTxt;
        @InjectView(R.id.music_extend_btn)
        ImageView mMusicExtendBtn;
        @InjectView(R.id.music_extend_rllt)
        RelativeLayout mMusicExtendRlt;
        @InjectView(R.id.music_delete_rlyt)
        RelativeLayout mMusicDeleteRlyt;
        @InjectView(R.id.music_delete_icon)
        ImageView mMusicDeleteIcon;
        @InjectView(R.id.expand_line)
        View expandLine;

        public MusicViewHolder(View musicView) {
            ButterKnife.inject(this, musicView);
        }
    }

    public interface MusicItemCallback {
        void onItemClick(MusicItem musicItem);

        void onExtendToggle(int position);

        void onItemDelete(MusicItem musicItem);
    }
}
