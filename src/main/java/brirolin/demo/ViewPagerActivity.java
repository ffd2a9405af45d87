/*
 * A full-screen, swipeable image viewer. onCreate reads a URL list, a start index and a song name
 * from the launching Intent, and builds one PhotoView per URL. An inner PagerAdapter only attaches
 * and detaches these prebuilt views. Images load lazily through playImage, which reads a cached
 * file if one exists and otherwise fetches the image from the network with the activity as
 * listener. The listener callbacks drive one loading overlay and its progress text, which all
 * pages share. Tapping a photo finishes the activity.
 */
package brirolin.demo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreria.gaming.util.FileUtils;
import com.ralreria.gaming.util.ImageHelper;
import com.ralreria.gaming.util.SdcardUtil;
import com.cdsjrydjkj.bountygaming.android.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import brirolin.uk.co.senab.photoview.PhotoView;

public class ViewPagerActivity extends Activity implements ImageLoadingListener,
		ImageLoadingProgressListener {
	/**
	 * Holds one view per entry of urlList at the same position, so the adapter and the page
	 * listener can look up either list by position.
	 */
	private List<PhotoView> photoViews = new ArrayList<PhotoView>();
	private ViewPager mViewPager;
	private TextView pageTv;
	private int index = 0;
	private View loadingView;
	private TextView loadingTv;
	private List<String> urlList;
	private String songName;
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void playImage(String url, ImageView imageView,
			ImageLoadingListener imageLoadingListener,
			ImageLoadingProgressListener imageLoadingProgressListener) {
		String downloadPath = SdcardUtil.downloadDir + "/" + songName + "/"
				+ URLEncoder.encode(url);
		// A zero-length file counts as absent, so it is fetched again. The local branch passes no
		// listeners, so the overlay is not shown for cached images.
		if (FileUtils.isFileExists(downloadPath)&&FileUtils.getFileLength(downloadPath)>0) {// 已下载，读sd卡
			Log.e("peace", " >>>>>>>>>>>>>>read downloadPath image>>>>>");
			ImageHelper.getInstance(this).displayLocalImage(downloadPath,
					imageView);
		} else {
			Log.e("peace", " >>>>>>>>>>>play net image>>>>>");
			ImageHelper.getInstance(this).displayNetImageCompletly(url,
					imageView, imageLoadingListener,
					imageLoadingProgressListener);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_viewer);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		loadingView = findViewById(R.id.loading);
		loadingTv = (TextView) findViewById(R.id.loadingTv);
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		pageTv = (TextView) findViewById(R.id.pageTv);
		urlList = getIntent().getStringArrayListExtra("urls");
		index = getIntent().getIntExtra("index", 0);
		songName = getIntent().getStringExtra("songName");
		// The page counter is only made visible when there are two or more images.
		if (urlList.size() > 1) {
			// The counter is one-based: a start index of 2 among 5 URLs shows "3/5".
			pageTv.setText((index + 1) + "/" + urlList.size());
			pageTv.setVisibility(View.VISIBLE);
		}
		for (String url : urlList) {
			PhotoView photoView = new PhotoView(this);
			photoView.setOnPhotoViewClickListener(new PhotoView.OnPhotoViewClickListener() {

				@Override
				public void onClick() {
					finish();
				}
			});
			photoViews.add(photoView);
		}

		mViewPager.setAdapter(new SamplePagerAdapter());
		// setCurrentItem(0) on a pager already at 0 fires no onPageSelected, so the first image is
		// loaded here. Any other start index is loaded by the listener when setCurrentItem below
		// moves the pager there.
		if (index == 0) {
			playImage(urlList.get(index), photoViews.get(index), this, this);
		}
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The counter is updated on each selection, and then that page's image is loaded.
				pageTv.setText((position + 1) + "/" + urlList.size());
				playImage(urlList.get(position),
						photoViews.get(position), ViewPagerActivity.this,
						ViewPagerActivity.this);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		mViewPager.setCurrentItem(index);
	}

	class SamplePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urlList.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			// Returns the prebuilt view for this position, so a page destroyed and later
			// re-created reattaches the same PhotoView.
			PhotoView photoView = photoViews.get(position);
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The identity check works because instantiateItem returns the view itself as the page
			// key.
			return view == object;
		}

	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// The overlay belongs to the whole activity, not to one page.
		loadingView.setVisibility(View.VISIBLE);
		loadingTv.setText("正在加载...");

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// On failure the overlay stays visible and only its text changes.
		loadingTv.setText("加载失败！");

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onProgressUpdate(String imageUri, View view, int current,
			int total) {
		// With 512 of 2048 bytes loaded, this gives 25.0, shown as "25%". If total is zero, the
		// float division gives Infinity or NaN, which the int cast turns into Integer.MAX_VALUE or
		// 0.
		float pecent = current * 100.f / total;
		loadingTv.setText("正在加载..." + (int) pecent + "%");
	}
}
