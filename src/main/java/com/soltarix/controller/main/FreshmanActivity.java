/*
 * Shows three fragments in a swipeable pager under a row of three radio buttons, each with an
 * indicator view, and keeps the checked button, the visible indicator and the pager page in step.
 * onCreate inflates the layout, injects the annotated fields and then calls initViews. initViews
 * wires the listeners and builds the pager. Checking a button runs onCheckedChanged, which moves
 * the pager. Swiping runs onPageSelected, which checks the matching button, and that runs
 * onCheckedChanged again for the page already shown.
 */
package com.soltarix.controller.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.soltarix.App.R;
import com.soltarix.controller.main.home.ShopSkillFragment;
import com.soltarix.view.jazzyviewpager.JazzyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手学厨第一级菜单
 */
public class FreshmanActivity extends BaseEventActivity implements RadioGroup.OnCheckedChangeListener{

	/**
	 * RadioButton
	 */
	@org.xutils.view.annotation.ViewInject(R.id.activity_freshman_radioGroup)
	private RadioGroup radioGroup;
	
	/**
	 * Checked from onPageSelected so that the radio row follows swipes as well as taps.
	 */
	@org.xutils.view.annotation.ViewInject(R.id.activity_freshman_rb_foodProcess)
	private RadioButton foodProcessRadio;
	
	@org.xutils.view.annotation.ViewInject(R.id.activity_freshman_rb_shopSkill)
	private RadioButton shopSkillRadio;
	
	@org.xutils.view.annotation.ViewInject(R.id.activity_freshman_rb_cookSkill)
	private RadioButton cookSkillRadio;
	
	/**
	 * 返回
	 */
	@org.xutils.view.annotation.ViewInject(R.id.activity_freshman_tablayout_back)
	private ImageButton backButton;
	
	/**
	 * RadioButton标识符
	 */
	@org.xutils.view.annotation.ViewInject(R.id.activity_freshman_view1)
	private View foodIndicator;
	
	/**
	 * Exactly one of the three indicators is VISIBLE after either listener runs; the other two are
	 * set INVISIBLE rather than GONE.
	 */
	@org.xutils.view.annotation.ViewInject(R.id.activity_freshman_view2)
	private View shopIndicator;
	
	@org.xutils.view.annotation.ViewInject(R.id.activity_freshman_view3)
	private View cookIndicator;
	
	/**
	 * ViewPager
	 */
	@org.xutils.view.annotation.ViewInject(R.id.activity_freshman_viewPager)
	private JazzyViewPager viewPager;
	
	/**
	 * Fragment集合
	 */
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private Fragment[] fragmentArray = new Fragment[] {null, null, null};
	private Fragment currentFragment = null;
	
	/**
	 * 页卡索引
	 */
	private final static int TAB_FOOD_PROCESS = 0;
	private final static int TAB_SHOP_SKILL = 1;
	private final static int TAB_COOK_SKILL = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_freshman);
		// Injection must follow setContentView so the annotated ids resolve against the inflated
		// layout, and it must come before initViews, which uses every injected field.
		org.xutils.x.view().inject(this);
		
		initViews();
	}

	/**
	 * 初始化控件
	 */
	public void initViews() {
		radioGroup.setOnCheckedChangeListener(this);
		RadioButton checkRadio = (RadioButton) findViewById(R.id.activity_freshman_rb_foodProcess);
		checkRadio.setChecked(true);
		
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		FoodProcessFragment foodProcessFragment = FoodProcessFragment.newInstance();
		ShopSkillFragment shopSkillFragment = ShopSkillFragment.newInstance();
		CookSkillFragment cookSkillFragment = CookSkillFragment.newInstance();
		// The order of these three adds decides page positions 0, 1 and 2.
		fragmentList.add(foodProcessFragment);
		fragmentList.add(shopSkillFragment);
		fragmentList.add(cookSkillFragment);
		
		// Uses the support FragmentManager because the fragments and the pager adapter come from
		// the support library.
		FreshmanPagerAdapter fragmentPagerAdapter = new FreshmanPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(fragmentPagerAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case TAB_FOOD_PROCESS:
					// Checking the button runs onCheckedChanged, which calls setCurrentItem with
					// the page the pager already shows and sets the same indicators again.
					foodProcessRadio.setChecked(true);
					foodIndicator.setVisibility(View.VISIBLE);
					shopIndicator.setVisibility(View.INVISIBLE);
					cookIndicator.setVisibility(View.INVISIBLE);
					break;
				case TAB_SHOP_SKILL:
					shopSkillRadio.setChecked(true);
					shopIndicator.setVisibility(View.VISIBLE);
					foodIndicator.setVisibility(View.INVISIBLE);
					cookIndicator.setVisibility(View.INVISIBLE);
					break;
				case TAB_COOK_SKILL:
					cookSkillRadio.setChecked(true);
					cookIndicator.setVisibility(View.VISIBLE);
					foodIndicator.setVisibility(View.INVISIBLE);
					shopIndicator.setVisibility(View.INVISIBLE);
					break;
				default:
					break;
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			
			@Override
			public void onPageScrollStateChanged(int state) {}
		});
		
	}

	/**
	 * 实现FragmentManager管理Fragment
	 */
	public class FreshmanPagerAdapter extends FragmentPagerAdapter {
		
		public FreshmanPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only when it holds no fragment for the position, and
			// it then reuses that instance, so each prebuilt fragment serves its page.
			return fragmentList.get(position);
		}
		
		@Override
		public int getCount() {
			// Returns 3 once initViews has filled the list.
			return fragmentList.size();
		}
		
	}
	
	/**
	 * RadioButton选择事件
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// checkedId is the view id of the checked button; any other id, including -1 after a
		// cleared check, falls to default and changes nothing.
		switch (checkedId) {
		case R.id.activity_freshman_rb_foodProcess:
			// Page 0 is the first fragment added in initViews; the same match holds for pages 1
			// and 2 below.
			viewPager.setCurrentItem(0);
			foodIndicator.setVisibility(View.VISIBLE);
			shopIndicator.setVisibility(View.INVISIBLE);
			cookIndicator.setVisibility(View.INVISIBLE);
			break;
		case R.id.activity_freshman_rb_shopSkill:
			viewPager.setCurrentItem(1);
			shopIndicator.setVisibility(View.VISIBLE);
			foodIndicator.setVisibility(View.INVISIBLE);
			cookIndicator.setVisibility(View.INVISIBLE);
			break;
		case R.id.activity_freshman_rb_cookSkill:
			viewPager.setCurrentItem(2);
			cookIndicator.setVisibility(View.VISIBLE);
			foodIndicator.setVisibility(View.INVISIBLE);
			shopIndicator.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}
}
