/*
 * Shows a titled, scrollable list of challengers that the user can pick from. onFinishInflate
 * wires the list to a ChallengerAdapter and computes a height cap. setCandidates then hides the
 * title, bar and list for an empty list, or shows them and caps the height when more than
 * MAX_VISIBLE_ITEMS rows arrive. Tapping a row or calling clearSelection goes through the
 * adapter's selectPosition, which posts an accept-type OnSelectRival event on the default EventBus
 * for a valid row and redraws the selection.
 */
package com.cyvofen.client.fight.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvofen.client.business.util.PicassoUtil;
import com.cyvofen.client.fight.R;
import com.cyvofen.client.fight.VSManager;
import com.cyvofen.client.fight.localbean.CandidateInfo;
import com.cyvofen.client.fight.util.Events;
import com.cyvofen.client.fight.util.FormatUtil;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class MatchChallengersView extends LinearLayout {
    private View titleView;
    private View barView;
    private ListView listView;

    /**
     * Created in onFinishInflate, so clearSelection and setCandidates need the view to have been
     * inflated first.
     */
    private ChallengerAdapter adapter;

    private static final int MAX_VISIBLE_ITEMS = 3;
    /**
     * Pixel height given to the list when it holds more candidates than MAX_VISIBLE_ITEMS; it is
     * set once in onFinishInflate.
     */
    private int maxListHeight = 0;

    public MatchChallengersView(Context context) {
        this(context, null);
    }

    public MatchChallengersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearSelection() {
        // -1 selects nothing: no event is posted and every accept button is drawn unselected.
        adapter.selectPosition(-1L);
    }

    public void setCandidates(List<CandidateInfo> candidates) {
        adapter.updateCandidates(candidates);

        //根据候选人数量确定是否显示候选人列表
        if (candidates.size() == 0) {
            titleView.setVisibility(GONE);
            barView.setVisibility(GONE);
            listView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
            barView.setVisibility(VISIBLE);
            listView.setVisibility(VISIBLE);
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Up to three rows wrap their content; from four rows on, the list gets the fixed cap
            // and scrolls.
            params.height = candidates.size() > MAX_VISIBLE_ITEMS ? maxListHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
            listView.setLayoutParams(params);
        }

        adapter.updateCandidates(candidates);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Context context = getContext();
        titleView = findViewById(R.id.challenger_title);
        barView = findViewById(R.id.challenger_bar);
        listView = (ListView) findViewById(R.id.challenger_list);
        adapter = new ChallengerAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.selectPosition(position);
            }
        });
        // 列表最多显示三个半条目的高度
        int itemHeight = context.getResources().getDimensionPixelSize(R.dimen.fight_friend_match_challenger_height);
        int dividerHeight = listView.getDividerHeight();
        // Three full rows plus half a row. With 60 px rows and 1 px dividers this is 61*3 + 61/2 =
        // 183 + 30 = 213 px, since integer division drops the half pixel.
        maxListHeight = (itemHeight + dividerHeight) * MAX_VISIBLE_ITEMS + (itemHeight + dividerHeight) / 2;
    }

    static class ChallengerAdapter extends BaseAdapter {

        static class ChallengerViewHolder {
            ImageView avatar;
            TextView nickname;
            TextView bookVocab;
            TextView distance;
            TextView accept;
        }

        private List<CandidateInfo> candidates = new LinkedList<>();
        /**
         * Index of the row whose accept button is drawn selected; -1 means none, and getView
         * compares it with each row index.
         */
        private long selectedPosition = -1;

        private Context context;
        private LayoutInflater inflater;
        public final int pizzaViewType = 1;
        public final int normalViewType = 0;

        public ChallengerAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Any position is stored, but the event is posted only for an index inside the current
         * list.
         */
        public void selectPosition(long position) {
            selectedPosition = position;
            if (position >= 0 && position < candidates.size()) {
                EventBus.getDefault().post(new Events.OnSelectRival(Events.OnSelectRival.Type.TYPE_ACCEPT,candidates.get((int) position)));
            }
            notifyDataSetChanged();
        }

        /**
         * Replacing the list drops the old selection. It is restored only where VSManager's
         * selected rival equals one of the new candidates, and the first match wins.
         */
        public void updateCandidates(List<CandidateInfo> candidates) {
            this.candidates = candidates;
            selectedPosition = -1;

            CandidateInfo target = VSManager.getInstance().getSelectedRival();

            //设置当前选择
            if (candidates != null && target != null) {
                for (int i = 0; i < candidates.size(); i++) {
                    if (target.equals(candidates.get(i))) {
                        selectedPosition = i;
                        break;
                    }
                }
            }

            // Invalidated rather than changed, which tells the list that the old data is no longer
            // valid.
            notifyDataSetInvalidated();
        }

        @Override
        public int getCount() {
            return candidates.size();
        }

        @Override
        public Object getItem(int i) {
            return candidates.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getItemViewType(int position) {
            // Rows whose market is "pizzahut" get their own view type, so the list reuses a
            // recycled row only for another row of the same kind.
            boolean isPizzahut = ((CandidateInfo)getItem(position)).getMarket().equals("pizzahut");
            return isPizzahut ? pizzaViewType : normalViewType;
        }

        @Override
        public int getViewTypeCount() {
            // There are two types, 0 and 1, so the count is the highest type plus one.
            return pizzaViewType + 1;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ChallengerViewHolder holder;
            // A row's children are looked up once, when it is inflated, and kept in its tag for
            // later reuse.
            if (view == null) {
                view = inflater.inflate(R.layout.fight_match_challenger_item, viewGroup, false);
                holder = new ChallengerViewHolder();
                holder.avatar = (ImageView) view.findViewById(R.id.challenger_image);
                holder.nickname = (TextView) view.findViewById(R.id.challenger_nickname);
                holder.bookVocab = (TextView) view.findViewById(R.id.challenger_book_vocab);
                holder.distance = (TextView) view.findViewById(R.id.challenger_distance);
                holder.accept = (TextView) view.findViewById(R.id.challenger_accept);
                view.setTag(holder);
            } else {
                holder = (ChallengerViewHolder) view.getTag();
            }

            CandidateInfo item = candidates.get(i);

            PicassoUtil.loadUserImage(context, holder.avatar, item.getBasicInfo().getImage());

            holder.nickname.setText(item.getBasicInfo().getDisplayName());

            // Pizzahut rows get their own nickname color and accept background; because of the
            // separate view type, a row carrying these changes is reused only for other pizzahut
            // rows.
            if(getItemViewType(i) == pizzaViewType) {
                holder.nickname.setTextColor(context.getResources().getColor(R.color.fight_pizzahut_color));
                com.handmark.pulltorefresh.library.internal.ViewCompat.setBackground(holder.accept,
	                    context.getResources().getDrawable(R.drawable.fight_pizzahut_background));
            }
            
            // Puts the book and the formatted vocabulary on two lines.
            String bookVocab = String.format(Locale.CHINA, "%s\n%s", item.getBook(), FormatUtil.formatVocabulary(item.getVocabulary()));
            holder.bookVocab.setText(bookVocab);

            holder.distance.setText(FormatUtil.formatDistance(item.getDistance()));

            // The int index is compared with the long field, so -1 leaves every row unselected.
            holder.accept.setSelected(i == selectedPosition);

            return view;
        }
    }
}
