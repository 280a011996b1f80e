/*
 * Loads the app's notices from the server on a background thread and shows them in an expandable
 * list, one group per notice with its body as the single child. init() posts to the notice-list
 * URL, getNoticeDataList turns the JSON reply into NoticeData objects stored in noticeDataList,
 * and only a non-empty result is handed to a new adapter on the UI thread. The adapter reads
 * noticeDataList directly instead of holding its own list, so that field is the state shared
 * between the worker thread and the list view.
 */
package com.alletix.deliciousbusan.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alletix.deliciousbusan.R;
import com.alletix.deliciousbusan.bean.NoticeData;
import com.alletix.deliciousbusan.common.Constant;
import com.alletix.deliciousbusan.common.MargoHttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 앱 공지사항 출력용 프래그먼트 클래스
 */
public class NoticeListFragment extends Fragment {
    private View view;
    private ExpandableListView listView;
    /**
     * Null until the worker finishes, and it stays null when the request throws or the reply can't
     * be parsed.
     */
    private ArrayList<NoticeData> noticeDataList = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.notice, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
    }

    /**
     * Runs from onActivityCreated, after onCreateView, because it looks up the list inside the
     * inflated view.
     */
    protected void init(){
        listView = (ExpandableListView) view.findViewById(R.id.listView);

        // Kept for the worker: getActivity() is null once the user has left the screen.
        final Activity activity = getActivity();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                MargoHttpClient httpClient = new MargoHttpClient();
                StringBuilder sb = new StringBuilder();
                sb.append(Constant.DELICIOUS_DATA_HOST).append("/notice/getNoticeList.do");

                try {
                    // Any exception from the request or the parsing is only printed, and
                    // noticeDataList keeps its previous value.
                    noticeDataList = getNoticeDataList(httpClient.postForString(sb.toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // An empty or failed result leaves the list view without an adapter, so the screen
                // stays blank.
                if(noticeDataList != null && noticeDataList.size() > 0){
                    // The adapter is attached on the UI thread, so the worker posts this step to
                    // it.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listView.setAdapter(new BaseExpandableAdapter(activity));
                        }
                    });
                }
            }
        }, "");

        thread.start();
    }

    /**
     * Returns null for a null or empty body or for any JSON error, and otherwise one NoticeData
     * per element of the NOTICE_LIST array, which may be none. Missing keys become empty strings
     * and every value is trimmed, so a list holding one object with NOTICE_TITLE " Hi " yields one
     * item titled "Hi" with an empty id, content and date.
     */
    public ArrayList<NoticeData> getNoticeDataList(String src){
        ArrayList<NoticeData> tmpList = null;

        if(src == null || src.equals(""))
            return tmpList;

        tmpList = new ArrayList<NoticeData>();
        try
        {
            JSONArray jsonList = new JSONObject(src).getJSONArray("NOTICE_LIST");

            for(int i=0; i<jsonList.length(); i++)
            {
                NoticeData data = new NoticeData();

                JSONObject obj = jsonList.getJSONObject(i);

                data.NOTICE_ID = obj.optString("NOTICE_ID", "").trim();
                data.NOTICE_TITLE = obj.optString("NOTICE_TITLE", "").trim();
                data.NOTICE_CONTENT = obj.optString("NOTICE_CONTENT", "").trim();
                data.REG_DATE = obj.optString("REG_DATE", "").trim();

                tmpList.add(data);
            }
        }
        catch(JSONException e)
        {
            // A partly built list is dropped, so callers get either every parsed notice or null.
            tmpList = null;
        }

        return tmpList;
    }

    /**
     * 커스텀 정의 Expandable ListView Adapter
     */
    public class BaseExpandableAdapter extends BaseExpandableListAdapter {

        private LayoutInflater inflater = null;

        /**
         * These holders are reassigned on every getGroupView or getChildView call and are used
         * only within that call.
         */
        private GroupViewHolder groupViewHolder = null;
        private ChildViewHolder childViewHolder = null;


        /* 생성자 */
        public BaseExpandableAdapter(Context c) {
            inflater = LayoutInflater.from(c);
        }

        /* Group 항목 */
        @Override
        public NoticeData getGroup(int groupPosition) {
            // Reads the fragment's list directly, so group positions match the notices in the
            // order the server sent them.
            return noticeDataList.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // The position doubles as the ID.
            return groupPosition;
        }

        @Override
        public int getGroupCount() {
            return noticeDataList.size();
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View v = convertView;
            final NoticeData data = getGroup(groupPosition);

            // A recycled row already carries its holder in its tag, so child views are looked up
            // only when a new row is inflated.
            if (v == null) {
                groupViewHolder = new GroupViewHolder();
                v = inflater.inflate(R.layout.notice_title_item, parent, false);
                groupViewHolder.expandImg = (ImageView) v.findViewById(R.id.expandImg);
                groupViewHolder.titleText = (TextView) v.findViewById(R.id.titleText);
                groupViewHolder.regDateText = (TextView) v.findViewById(R.id.regDateText);

                v.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder) v.getTag();
            }

            // The icon follows the expansion state the list view passes in, so it changes each
            // time the group is redrawn after a toggle.
            if (isExpanded)
                groupViewHolder.expandImg.setBackgroundResource(R.drawable.btn_down);
            else
                groupViewHolder.expandImg.setBackgroundResource(R.drawable.btn_view);

            groupViewHolder.titleText.setText(data.NOTICE_TITLE);
            groupViewHolder.regDateText.setText(data.REG_DATE);

            // The listener is set again on every bind, so the captured groupPosition matches the
            // notice the recycled row now shows. Because the row handles its own clicks, expanding
            // and collapsing are done here explicitly.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listView.isGroupExpanded(groupPosition)){
                        listView.collapseGroup(groupPosition);
                    }else{
                        listView.expandGroup(groupPosition);
                    }
                }
            });

            return v;
        }

        /* Child 항목 */
        @Override
        public String getChild(int groupPosition, int childPosition) {
            // The child is the notice's body text, and childPosition is not used because each
            // group has one child.
            return noticeDataList.get(groupPosition).NOTICE_CONTENT;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each notice has exactly one child, its content.
            return 1;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View v = convertView;
            String content = getChild(groupPosition, childPosition);

            // Child rows use the same tag-based reuse as group rows.
            if (v == null) {
                childViewHolder = new ChildViewHolder();
                v = inflater.inflate(R.layout.notice_content_item, null);
                childViewHolder.contentText = (TextView) v.findViewById(R.id.contentText);

                v.setTag(childViewHolder);
            } else {
                childViewHolder = (ChildViewHolder) v.getTag();
            }

            childViewHolder.contentText.setText(content);

            return v;
        }

        class GroupViewHolder
        {
            public ImageView expandImg;
            public TextView titleText;
            public TextView regDateText;
        }

        class ChildViewHolder
        {
            public TextView contentText;
        }
    }

}
