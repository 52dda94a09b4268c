/*
 * Feeds a fragment pager whose page count is Util.TOTAL_PAGES, building each page as a
 * PageFragment from the sunnah record TextService reads, with a one-based title.
 */
package com.alvifen.quranemajeedapp.org.sunnah.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alvifen.quranemajeedapp.org.sunnah.activities.PageFragment;
import com.alvifen.quranemajeedapp.org.sunnah.data.TextService;
import com.alvifen.quranemajeedapp.org.sunnah.data.Util;

public class TabsPagerAdapter extends FragmentStatePagerAdapter {

	final Context context;
	final TextService textService = new TextService();

	 public TabsPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }
 
    @Override
    public Fragment getItem(int index) {
    	// Positions start at zero but record ids start at one, so position 0 loads id 1; each call
    	// reopens the database.
    	return PageFragment.newInstance(textService.getSunnah(context, index + 1));
    }
 
    @Override
    public int getCount() {
        // get item count - equal to number of tabs
        return Util.TOTAL_PAGES;
    }

    @Override
	public CharSequence getPageTitle(int position) {
		// Shows position 2 as "Page  3".
		return "Page  " + (position + 1);
	}

}
