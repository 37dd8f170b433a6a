/*
 * Exposes a fixed list of views as ViewPager pages, with each view also serving as its own page
 * key.
 */
package com.oblator.help;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter
{
	private List pages;

	@Override
	public boolean isViewFromObject(View view, Object o)
	{
		return view == o;
	}

	@Override
	public int getCount()
	{
		// A null list shows zero pages.
		return pages != null ? pages.size() : 0;
	}

	@Override
	public Object instantiateItem(View view, int position)
	{
		((ViewPager) view).addView((View) pages.get(position));
		// Returning the view itself is what lets isViewFromObject match pages by identity.
		return pages.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object)
	{
		((ViewPager) container).removeView((View) pages.get(position));
	}

	public ViewPagerAdapter(List pages)
	{
		this.pages = pages;
	}

}
