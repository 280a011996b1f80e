/*
 * Supplies a new RoomListFragment for each tab of RoomListActivity, passing the 1-based page and
 * that page's room type from Constant.TYPE_OF_ROOM. Returning POSITION_NONE makes the pager
 * rebuild every page on a data change. Whenever a page becomes primary, its 1-based number is
 * stored in RoomListActivity.currentPosition. A progress dialog is shown while that page's
 * progressShowing flag is false and dismissed once it is true.
 */
package com.alletix.deliciousbusan.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.alletix.deliciousbusan.common.Constant;
import com.alletix.deliciousbusan.dialog.MyDialog;
import com.alletix.deliciousbusan.fragments.RoomListFragment;
import com.alletix.deliciousbusan.sherlock.RoomListActivity;

public class RoomListViewPagerAdapter extends FragmentPagerAdapter {

    final int PAGE_COUNT = RoomListActivity.tabDPName.length;
    private MyDialog pDialog;

    public RoomListViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int pos) {
        RoomListFragment fragment = new RoomListFragment();
        Bundle bundle = new Bundle(1);

        bundle.putInt("position", (pos + 1));
        // TYPE_OF_ROOM is read by the 0-based page index, so it needs an entry for every page.
        bundle.putInt("roomType", Constant.TYPE_OF_ROOM.get(pos)); // 상세 데이터를 넣어줌.
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 탭바에서 보여지는 이름을 TabDPName의 배열을 이용하기 때문에 페이저 갯수는 TabDPName의 길이와 같다.
     */
    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Stores the 1-based page in RoomListActivity.currentPosition, which RoomListFragment reads.
            RoomListActivity.currentPosition = position + 1;

        showProgress(position + 1);
        super.setPrimaryItem(container, position, object);
    }

    private void showProgress(int position) {

        // The flags are indexed by the 1-based page, so the array needs one more entry than there
        // are pages.
        if (!RoomListActivity.progressShowing[position]) {
            if (pDialog == null) {
                // Created once and reused; later calls only show it again when it is hidden.
                pDialog = MyDialog.show(RoomListActivity.activity, "", "", true, true, null);
                pDialog.show();
            } else if (!pDialog.isShowing()) {
                pDialog.show();
            }
     } else {
            if (pDialog != null) {
                pDialog.dismiss();
            }
        }
    }


    /**
     * Empty, so pages are not detached when the pager drops them.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
