/*
 * Shows rival options in a grid and lets the user pick one to challenge. setCandidates hands a
 * list to OptionAdapter, which ignores it unless it differs from what is shown. Otherwise the
 * adapter restores the rival VSManager has selected and moves that rival to the first cell.
 * Tapping a cell or calling clearSelection goes through selectPosition, which posts a
 * challenge-type OnSelectRival event on the default EventBus for a valid cell and redraws. getView
 * loads avatars with Picasso and marks the selected cell with a blue border and a waiting text in
 * place of the distance.
 */
package com.cyvofen.client.fight.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvofen.client.business.widget.CircleImageView;
import com.cyvofen.client.fight.R;
import com.cyvofen.client.fight.VSManager;
import com.cyvofen.client.fight.localbean.CandidateInfo;
import com.cyvofen.client.fight.util.Events;
import com.cyvofen.client.fight.util.FormatUtil;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MatchOptsView extends GridView {
    public static final String TAG = "MatchOptsView";

    private OptionAdapter adapter;

    public MatchOptsView(Context context) {
        this(context, null);
    }

    public MatchOptsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchOptsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Created in the constructor, so setCandidates and clearSelection can be called right
        // after construction.
        this.adapter = new OptionAdapter(getContext());
        setAdapter(adapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
        	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        		adapter.selectPosition(position);
        	}
        });
    }

    public void clearSelection() {
        adapter.selectPosition(-1L);
    }

    public void setCandidates(List<CandidateInfo> candidates) {
        adapter.setCandidates(candidates);
    }

    static class OptionAdapter extends BaseAdapter {
        static class OptionViewHolder {
            CircleImageView avatar;
            TextView nickname;
            TextView book;
            TextView vocabulary;
            TextView distance;
            ImageView friendTag;
        }

        /**
         * Starts as an empty immutable list, so the first non-empty setCandidates call counts as a
         * change.
         */
        private List<CandidateInfo> options = Collections.emptyList();
        /**
         * Index into options of the selected cell, -1 for none; after a reorder, the selected
         * rival is at 0.
         */
        private long selectedPosition;

        private Context context;
        private LayoutInflater inflater;
        public final int pizzaViewType = 1;
        public final int normalViewType = 0;
        public final int friendViewType = 2;

        public OptionAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }
        //检测对快速选择好友的数据是否发生了变化
        private boolean hasChanged(List<CandidateInfo> candidates) {
            // Compares by size, then by equals at each index, so the same rivals in another order
            // count as changed. Because options may have been reordered, a list whose selected
            // rival is not first compares as changed again and is reordered the same way.
            if (options.size() != candidates.size()) {
                return true;
            } else {
                for (int i = 0; i < options.size(); i++) {
                    if (!options.get(i).equals(candidates.get(i))) {
                        return true;
                    }
                }
            }

            return false;
        }

        public void selectPosition(long position) {
            selectedPosition = position;
            // The field takes any value, but only an index inside options posts an event; -1 from
            // clearSelection just clears the highlight.
            if(position >= 0 && position < options.size()) {
                EventBus.getDefault().post(new Events.OnSelectRival(Events.OnSelectRival.Type.TYPE_CHALLENGE, options.get((int) position)));
            }

            notifyDataSetChanged();
        }

        public void setCandidates(List<CandidateInfo> candidates) {
            if (hasChanged(candidates)) {
                selectedPosition = -1;
                
                CandidateInfo target = VSManager.getInstance().getSelectedRival();
                
                // The first candidate equal to VSManager's selected rival wins. With no selected
                // rival or no match, selectedPosition stays -1 and the list is shown as given.
                if(candidates != null && target != null) {
                    for(int i = 0; i < candidates.size(); i++) {
                        if(target.equals(candidates.get(i))) {
                            selectedPosition = i;
                            break;
                        }
                    }
                }
                
                // 已选中的对手移到最前面
                if(selectedPosition == -1) {
                	options = candidates;
                }   
                else {
                	// For example, candidates A, B, C, D with the rival at index 2 become C, A, B,
                	// D: the rival first, then those before it, then those after it, keeping their
                	// order.
                	options = new ArrayList<CandidateInfo>(candidates.size());
                	options.add(candidates.get((int) selectedPosition));
                	
                	for(int i = 0; i < selectedPosition; i++) {
                		options.add(candidates.get(i));
                	}
                	
                	for(int i = (int) selectedPosition + 1; i < candidates.size(); i++) {
                		options.add(candidates.get(i));
                	}
                	
                	selectedPosition = 0;
                }
                
                // Only a changed list reaches this point, so repeats of the shown list cause no
                // redraw.
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public Object getItem(int i) {
            return options.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getItemViewType(int position) {
            boolean isPizzaHut =((CandidateInfo) getItem(position)).getMarket().equals("pizzahut");
            // A pizzahut market takes precedence: such a cell uses type 1 even when its book is
            // "在线好友", which otherwise marks type 2.
            boolean isFriend = ((CandidateInfo) getItem(position)).getBook().equals("在线好友");
            return isPizzaHut ? pizzaViewType : isFriend ? friendViewType : normalViewType;
        }

        @Override
        public int getViewTypeCount() {
            // 1 + 2 gives 3, covering types 0, 1 and 2.
            return pizzaViewType + friendViewType;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            OptionViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.fight_match_opt, viewGroup, false);
                holder = new OptionViewHolder();
                holder.avatar = (CircleImageView) view.findViewById(R.id.option_image);
                holder.nickname = (TextView) view.findViewById(R.id.option_nickname);
                holder.book = (TextView) view.findViewById(R.id.option_book);
                holder.vocabulary = (TextView) view.findViewById(R.id.option_vocabulary);
                holder.distance = (TextView) view.findViewById(R.id.option_distance);
                holder.friendTag = (ImageView) view.findViewById(R.id.friend_tag);
                view.setTag(holder);
            } else {
                holder = (OptionViewHolder) view.getTag();
            }

            CandidateInfo item = (CandidateInfo) getItem(i);

            // The pending Picasso load for this avatar is cancelled first, so a recycled cell does
            // not receive an image requested for its earlier item.
            Context viewContext = view.getContext();

            // 图像

            Picasso.with(viewContext)
                    .cancelRequest(holder.avatar);

            if (TextUtils.isEmpty(item.getBasicInfo().getImage())) {
                //如果用户没有提供头像
                holder.avatar.setImageResource(R.drawable.defaultavatarbig_normal_default);
            } else {
                // A reused cell still holds its previous picture, which is shown as the
                // placeholder until the new image loads; the error drawable replaces it if loading
                // fails.
                Drawable placeholder = holder.avatar.getDrawable();
                if (placeholder != null) {
                    Picasso.with(viewContext)
                            .load(item.getBasicInfo().getImage())
                            .error(R.drawable.defaultavatarbig_normal_default)
                            .placeholder(placeholder)
                            .into(holder.avatar);
                } else {
                    Picasso.with(viewContext)
                            .load(item.getBasicInfo().getImage())
                            .error(R.drawable.defaultavatarbig_normal_default)
                            .into(holder.avatar);
                }
            }
            // The distance is set before the selection check below, which overwrites it for the
            // selected cell.
            holder.distance.setText(FormatUtil.formatDistance(item.getDistance()));
            holder.nickname.setText(item.getBasicInfo().getDisplayName());
            String book = item.getBook();

            if (!TextUtils.isEmpty(book)) {
                holder.book.setVisibility(View.VISIBLE);
                holder.book.setText(book);
            } else {
                holder.book.setVisibility(View.GONE);
            }

            int vocabulary = item.getVocabulary();
            // A vocabulary of zero or less shows the text "未知" instead of a number.
            if (vocabulary > 0) {
                holder.vocabulary.setVisibility(View.VISIBLE);
                holder.vocabulary.setText(String.valueOf(vocabulary));
            } else {
                holder.vocabulary.setText("未知");
            }

            // Both branches set the border and the distance color, so a reused cell drops an
            // earlier highlight.
            if (selectedPosition == i) {
                holder.avatar.setBorderColor(context.getResources().getColor(R.color.fight_def_blue_color));
                holder.distance.setText("等待应战");
                holder.distance.setTextColor(context.getResources().getColor(R.color.C27));
            } else {
                holder.avatar.setBorderColor(context.getResources().getColor(R.color.fight_def_gray_color));
                holder.distance.setTextColor(context.getResources().getColor(R.color.C22));
            }

            // Friend cells, type 2, show the friend tag.
            if(getItemViewType(i) == friendViewType) {
                holder.friendTag.setVisibility(View.VISIBLE);
            }

            return view;
        }
    }
}
