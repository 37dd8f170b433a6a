/*
 * Shows a localized set of guide images in a swipeable gallery, plus a zoomable single-image view.
 * onCreate picks the set from the default locale's language (zh, tr, ru, otherwise English). It
 * copies each raw image to a folder on external storage unless the file already exists, then hands
 * the file paths to the FlingGallery. switchToZoom decodes the gallery's current image at three
 * times screen size into the ImageZoomView, whose ZoomState the touch listener changes in zoom or
 * pan mode. Screen size must be read in onCreate before any bitmap is loaded.
 */
package com.oblator.help;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.oblator.swit.smartqlinker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

public class ImageSwitcher extends Activity
{

	private FlingGallery gallery;

	/**
	 * Absolute paths of the copied images in display order; the gallery positions passed to
	 * loadScaledBitmap index this list.
	 */
	private ArrayList imagePaths;

	private ImageZoomView zoomView;

	private ZoomState zoomState;

	private ZoomPanTouchListener touchController;

	private Bitmap currentBitmap;

	private Button btn1;

	private ImageView unchange;

	/**
	 * True while the touch listener is in PAN mode; movedClick flips it and switchToZoom resets it
	 * to false.
	 */
	private boolean panMode;

	private int currentIndex;

	private int screenWidth;

	private int screenHeight;

	// 中文图片列表
	private int[] zhRawIds = new int[] { R.raw.oblator1, R.raw.oblator2, R.raw.oblator3, R.raw.oblator4, R.raw.oblator5, R.raw.oblator6, R.raw.oblator7, R.raw.oblator8,
			R.raw.oblator9, R.raw.oblator10, R.raw.oblator11, R.raw.oblator12, R.raw.oblator13, R.raw.oblator14, R.raw.oblator15, R.raw.oblator16, R.raw.oblator17,
			R.raw.oblator18, R.raw.oblator19, R.raw.oblator20, R.raw.oblator21, R.raw.oblator22 };
	// 英文图片列表
	private int[] enRawIds = new int[] { R.raw.elanbon1, R.raw.elanbon2, R.raw.elanbon3, R.raw.elanbon4, R.raw.elanbon5, R.raw.elanbon6, R.raw.elanbon7,
			R.raw.elanbon8, R.raw.elanbon9, R.raw.elanbon10, R.raw.elanbon11, R.raw.elanbon12, R.raw.elanbon13, R.raw.elanbon14, R.raw.elanbon15, R.raw.elanbon16,
			R.raw.elanbon17, R.raw.elanbon18, R.raw.elanbon19, R.raw.elanbon20, R.raw.elanbon21, R.raw.elanbon22 };

	// 俄文图片列表
	private int[] ruRawIds = new int[] { R.raw.rlanbon1, R.raw.rlanbon2, R.raw.rlanbon3, R.raw.rlanbon4, R.raw.rlanbon5, R.raw.rlanbon6, R.raw.rlanbon7,
			R.raw.rlanbon8, R.raw.rlanbon9, R.raw.rlanbon10, R.raw.rlanbon11, R.raw.rlanbon12, R.raw.rlanbon13, R.raw.rlanbon14, R.raw.rlanbon15, R.raw.rlanbon16,
			R.raw.rlanbon17, R.raw.rlanbon18, R.raw.rlanbon19, R.raw.rlanbon20, R.raw.rlanbon21, R.raw.rlanbon22, R.raw.rlanbon23, R.raw.rlanbon24, R.raw.rlanbon25,
			R.raw.rlanbon26, };

	// 土耳其图片列表
	private int[] trRawIds = new int[] { R.raw.tlanbon1, R.raw.tlanbon2, R.raw.tlanbon3, R.raw.tlanbon4, R.raw.tlanbon5, R.raw.tlanbon6, R.raw.tlanbon7,
			R.raw.tlanbon8, R.raw.tlanbon9, R.raw.tlanbon10, R.raw.tlanbon11, };

	/**
	 * Loads the image at the given index, scaled to fit the screen size times
	 * the given factor.
	 * 
	 * @param index
	 *            The index of the image path.
	 * @return The loaded bitmap, or null.
	 */
	final Bitmap loadScaledBitmap(int index, int scale)
	{
		// An out-of-range index, or a file that fails to decode, gives null.
		if (index >= 0 && index < imagePaths.size())
		{
			String path = (String) imagePaths.get(index);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// This first pass reads only the image dimensions and allocates no pixels.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opts);
			int picw = opts.outWidth;
			int pich = opts.outHeight;
			int sFactor = 1;
			// Doubles the sample factor until both sides are within twice the target. For example,
			// a 4000x3000 file on a 480x800 screen with scale 3 has limits of 2880 and 4800, so
			// sFactor stops at 2 and the decode is about 2000x1500.
			while (picw / sFactor > 2 * scale * screenWidth || pich / sFactor > 2 * scale * screenHeight)
			{
				sFactor *= 2;
			}
			opts.inJustDecodeBounds = false;
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			opts.inDither = false;
			opts.inSampleSize = sFactor;
			opts.inPurgeable = true;
			Bitmap b = BitmapFactory.decodeFile(path, opts);

			if (b != null)
			{
				int oh = b.getHeight();
				int ow = b.getWidth();
				float ratioPicture = (float) ow / (float) oh;
				float ratioScreen = (float) screenWidth / (float) screenHeight;
				int newWidth, newHeight;
				// Fits by the tighter side. Continuing the example, the picture ratio 1.33 is
				// above the screen ratio 0.6, so width becomes 1440 and height 1080.
				if (ratioPicture >= ratioScreen)
				{
					newWidth = screenWidth * scale;
					newHeight = (int) ((float) newWidth / ratioPicture);
				}
				else
				{
					newHeight = screenHeight * scale;
					newWidth = (int) ((float) newHeight * ratioPicture);
				}
				float scaleX = ((float) newWidth) / ow;
				float scaleY = ((float) newHeight) / oh;
				Matrix matrix = new Matrix();
				matrix.postScale(scaleX, scaleY);
				// Returns a new filtered bitmap scaled by the matrix, not the decoded b.
				return Bitmap.createBitmap(b, 0, 0, ow, oh, matrix, true);
			}
			else
			{
				return null;
			}
		}
		return null; // if index out of range
	}

	@Override
	protected void onDestroy()
	{
		if (currentBitmap != null)
		{
			currentBitmap.recycle();
		}
		super.onDestroy();
	}

	private void showZoomedImage()
	{
		int i = gallery.getCurrentPosition();
		// The previous zoomed bitmap is recycled before the next one loads, so two bitmaps of
		// three times screen size are never held together here.
		if (currentBitmap != null)
		{
			currentBitmap.recycle();
		}
		// Scale 3 leaves detail for zooming in; a null result goes straight to the view.
		currentBitmap = loadScaledBitmap(i, 3);
		zoomView.setImage(currentBitmap);

		// init touch controller
		touchController.setMode(TouchMode.ZOOM);

		// init zoom state
		zoomState.setPanX(0.5f);
		// Pans are fractions of the bitmap, because ImageZoomView.onDraw multiplies them by the
		// bitmap width and height, so 0.5 and 0.5 centre the image.
		zoomState.setPanY(0.5f);
		zoomState.setScale(3f);
		// The ImageZoomView registered through setZoomState is an observer and invalidates itself
		// on notification.
		zoomState.notifyObservers();
	}

	private void log(String msg)
	{
		android.util.Log.d("EHOME", msg);
	}

	private void copyRawToSdcard(String fdName, int sourceRawId, String targetFileName)
	{
		// The folder sits directly under the external storage root, and mkdir creates only that
		// one level.
		String dir = Environment.getExternalStorageDirectory() + "/" + fdName;
		try
		{
			String targetFileFullName = dir + "/" + targetFileName;
			// create the directory
			File myFilePath = new File(dir);
			if (!myFilePath.exists())
			{
				myFilePath.mkdir();
			}
			// copy the raw version to the sdCard
			File fImage = new File(targetFileFullName);
			// An existing file is kept as it is, so each file name is copied at most once across
			// runs.
			if (!fImage.exists())
			{
				InputStream in = this.getResources().openRawResource(sourceRawId);
				FileOutputStream out = null;
				try
				{
					out = new FileOutputStream(targetFileFullName);
					byte buff[] = new byte[8192];
					int read;
					while ((read = in.read(buff)) > 0)
					{
						out.write(buff, 0, read);
					}
					out.close();
					out = null;
				}
				finally
				{
					// out is still non-null only if copying threw before the normal close. The
					// partial file is then deleted so a later run copies it again.
					if (out != null)
					{
						try
						{
							out.close();
						}
						catch (Exception ignored)
						{
						}
						fImage.delete();
					}
					in.close();
				}
			}
		}
		catch (Exception e)
		{
			// A failure is only logged, and the caller still adds this path to imagePaths.
			log("EHOME" + e.getMessage());
		}
	}

	// 添加中文向导图片
	private void addZhImagePaths(String path)
	{
		// Names must match the "oblator" + (i + 1) + ".jpg" targets written in onCreate, giving
		// one path per raw id numbered from 1.
		for (int i = 0; i < zhRawIds.length; i++)
		{
			imagePaths.add(path + "oblator" + (i + 1) + ".jpg");
		}
	}

	// 添加英文向导图片
	private void addEnImagePaths(String path)
	{
		// The English folder also uses oblator1.jpg onward, matching its copy loop.
		for (int i = 0; i < enRawIds.length; i++)
		{
			imagePaths.add(path + "oblator" + (i + 1) + ".jpg");
		}
	}

	private void hideTitleBar()
	{
		// 未全屏之前调用
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 全屏
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	// 添加俄文向导图片
	private void addRuImagePaths(String path)
	{
		// This list has the length of ruRawIds, so its count differs from the other sets.
		for (int i = 0; i < ruRawIds.length; i++)
		{
			imagePaths.add(path + "oblator" + (i + 1) + ".jpg");
		}
	}

	// 添加土耳其向导图片
	private void addTrImagePaths(String path)
	{
		for (int i = 0; i < trRawIds.length; i++)
		{
			imagePaths.add(path + "oblator" + (i + 1) + ".jpg");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		hideTitleBar();
		// The screen size is stored first, because loadScaledBitmap sizes every bitmap from it.
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		Locale defaultlocal = Locale.getDefault();
		String language = defaultlocal.getLanguage();
		String sdCard = Environment.getExternalStorageDirectory().getPath();
		imagePaths = new ArrayList();
		// Any language other than zh, tr and ru falls to the English set.
		if (language.equals("zh"))
		{
			// 复制res所有raw下的图片到sd卡
			for (int i = 0; i < zhRawIds.length; i++)
				copyRawToSdcard("TESTPICzh", zhRawIds[i], "oblator" + (i + 1) + ".jpg");
			addZhImagePaths(sdCard + "/TESTPICzh/");
			currentIndex = 0;
		}
		else if (language.equals("tr"))
		{
			for (int i = 0; i < trRawIds.length; i++)
				copyRawToSdcard("TESTPICtr", trRawIds[i], "oblator" + (i + 1) + ".jpg");
			addTrImagePaths(sdCard + "/TESTPICtr/");

			currentIndex = 0;
		}
		else if (language.equals("ru"))
		{
			for (int i = 0; i < ruRawIds.length; i++)
				copyRawToSdcard("TESTPICru", ruRawIds[i], "oblator" + (i + 1) + ".jpg");
			addRuImagePaths(sdCard + "/TESTPICru/");

			currentIndex = 0;
		}
		else
		// English states
		{
			log("\u04e2\ufffd\ufffd");
			for (int i = 0; i < enRawIds.length; i++)
				copyRawToSdcard("TESTPICen", enRawIds[i], "oblator" + (i + 1) + ".jpg");
			addEnImagePaths(sdCard + "/TESTPICen/");
			currentIndex = 0;
		}
		// The content is set after the paths are built; the views looked up below exist only from
		// here on.
		setContentView(R.layout.myhorizontalview);

		unchange = (ImageView) findViewById(R.id.removed);
		this.gallery = (FlingGallery) this.findViewById(R.id.horizontalview);
		zoomView = (ImageZoomView) findViewById(R.id.zoomview);
		zoomState = new ZoomState();
		touchController = new ZoomPanTouchListener();
		// The detector and the shared ZoomState go to the touch listener, and the zoom view
		// observes that same ZoomState, so touch changes lead to redraws.
		GestureDetector gestureDetector = new GestureDetector(this, new ImageSwitcherDoubleTapListener(this));
		touchController.setGestureDetector(gestureDetector);
		touchController.setZoomState(zoomState);
		touchController.setMode(TouchMode.ZOOM);
		zoomView.setZoomState(zoomState);
		zoomView.setOnTouchListener(touchController);
		// The gallery starts at currentIndex, which every branch above sets to 0.
		this.gallery.setAdapter(new ImagePagerAdapter(this, getApplicationContext(), android.R.layout.simple_list_item_1, imagePaths), currentIndex);
		btn1 = (Button) this.findViewById(R.id.button1);
		btn1.setOnClickListener(new ImageSwitcherCloseListener(this));
	}

	public void switchToZoom()
	{
		showZoomedImage();
		gallery.setVisibility(View.GONE);
		// False here matches the ZOOM mode that showZoomedImage has just set.
		panMode = false;
		zoomView.setVisibility(View.VISIBLE);
		// The unchange image is shown with a transparent background; movedClick later uses that
		// background to mark pan mode.
		unchange.setBackgroundColor(Color.TRANSPARENT);
		unchange.setVisibility(View.VISIBLE);

	}

	public void switchToGallery()
	{
		unchange.setVisibility(View.GONE);
		gallery.setVisibility(View.VISIBLE);
		zoomView.setVisibility(View.GONE);
	}

	public void movedClick(View v)
	{
		panMode = !panMode;
		if (panMode)
		{
			touchController.setMode(TouchMode.PAN);
			unchange.setBackgroundResource(R.drawable.pressed_application_background);
		}
		else
		{
			touchController.setMode(TouchMode.ZOOM);
			unchange.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	public void onPanelStateChanged(int i)
	{
		// The gallery accepts touches only in state 8. GalleryPage.animateScroll reports 0, which
		// turns touching off.
		gallery.setCanTouch(8 == i);

	}

	public void onGalleryIdle()
	{

	}

}
