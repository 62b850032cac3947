/*
 * Runs the text editing screen: it restores text, font, colours, shadow, opacity and background
 * from the launching intent's extras, lets the user change them live on an AutoFitEditText, and on
 * save returns them as result extras under the same keys. onCreate wires four tab icons to
 * onClick, which shows one option panel at a time, and three seek bars to onProgressChanged.
 * Colour lists and pickers are handled by listener classes that receive this activity and change
 * its public fields and views. A global layout listener on the editor hides the panels while the
 * soft keyboard is open and reopens the last selected panel when it closes.
 */
package com.evtavia.marriagephotoframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import adapters.ColorAdapter;
import adapters.FontAdapter;

import app.screens.ShadowColorPickerClick;
import app.screens.TextColorPickerClick;
import app.screens.BackgroundColorItemClick;
import app.screens.ShadowColorItemClick;
import app.screens.TextColorItemClick;
import app.screens.FontItemClick;
import app.screens.TextChangeWatcher;
import app.screens.BgItemClick;
import app.screens.BackgroundColorPickerClick;

import com.evtavia.marriagephotoframe.text.AutoFitEditText;
import com.evtavia.marriagephotoframe.text.HorizontalListView;

/**
 * The activity is its own click listener for the tab icons and the "no background" button, and its
 * own listener for all three seek bars, telling them apart by view id.
 */
public class Text_Activity extends Activity implements
		View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	public static final int NO_INDEX = 0;
	public AutoFitEditText textEditor;
	public Bundle bundle;
	public RelativeLayout belowLayout, fontGridRel, colorRel;
	/**
	 * bgDrawable holds a drawable resource name, and "0" means no tiled background; bgColor 0
	 * likewise means no background colour. Both sentinels are written by collectState and checked
	 * on restore.
	 */
	public String bgDrawable = "0", fontName = "", text = "", textColorHex = "",
			shadowColorHex = "";
	public ImageView ivTextFont, ivTextColor, ivAlign, ivTextShadow,
			ivKeyboard;
	public GridView fontGridView;
	/**
	 * Set true by a tap on the keyboard icon and false by the layout listener once the keyboard is
	 * seen open. While it is false and the keyboard is closed, the listener reopens selectedView's
	 * panel.
	 */
	public boolean keyboardVisible = true;
	/**
	 * These defaults match the fallbacks used when reading the intent extras in onCreate, so a
	 * missing key leaves the field as it started.
	 */
	public int bgAlpha = 255, bgColor = 0,
			textColor = Color.parseColor("#4149b6"),
			textAlpha = 100, shadowProg = 5, alphaProg = 100,
			shadowColor = Color.parseColor("#7641b6");
	public TextView hintText;
	public ImageView backView;
	public RelativeLayout shadowRel, bgRel;
	public SeekBar seekBarAlpha, seekBarShadow, seekBarBgAlpha;
	public View selectedView;
	/**
	 * 23 colours shared by the three colour lists (text, shadow and background). Each list gets
	 * its own ColorAdapter over this same array.
	 */
	public final String[] colorPalette = { "#000000", "#515A5A", "#AAB7B8",
			"#FFFFFF", "#873600", "#DC7633", "#9C640C", "#9A7D0A", "#0E6655",
			"#1D8348", "#52BE80", "#48C9B0", "#1A5276", "#2980B9", "#5DADE2",
			"#5B2C6F", "#A569BD", "#C39BD3", "#7B241C", "#C0392B", "#E74C3C",
			"#FA8072", "#F08080" };
	public InputMethodManager inputMethod;



	/**
	 * Index 1 sets the text colour and index 2 sets the shadow colour; any other index does
	 * nothing. Example: 0xFF4149B6 becomes "ff4149b6", and parsing "#ff4149b6" as #AARRGGBB gives
	 * the same colour back.
	 */
	public final void applyColor(int color, int index) {
		try {
			switch (index) {
				case 1:
					textColor = color;
					textColorHex = Integer.toHexString(color);
					textEditor.setTextColor(Color.parseColor("#"+textColorHex));
					break;
				// Storing a non-empty shadowColorHex makes later shadow seek bar changes use this
				// colour instead of shadowColor.
				case 2:
					// Shadow color
					shadowColor = color;
					// The shadow keeps its current blur radius from the shadow seek bar, so only
					// the colour changes here.
					int shadowProgress = seekBarShadow.getProgress();
					shadowColorHex = Integer.toHexString(color);
					textEditor.setShadowLayer(shadowProgress, 0, 0, Color.parseColor("#"+shadowColorHex));
					break;
			}
		} catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException
				| Resources.NotFoundException
				| NullPointerException | StackOverflowError | IllegalArgumentException e) {
			e.printStackTrace();
		}
	}
	@Override
	public final void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	@SuppressLint("WrongConstant")
	public void onClick(View v) {
		int id = v.getId();
		try {
			// Tapping the keyboard icon resets keyboardVisible, which lets the layout listener
			// detect the next keyboard opening.
			if (id == R.id.ic_kb) {
				keyboardVisible = true;
				highlightTab(v.getId());
				inputMethod.showSoftInput(textEditor, 0);

			} else if (id == R.id.lay_txtfont) {
				highlightTab(v.getId());
				this.selectedView = v;
				fontGridRel.setVisibility(View.VISIBLE);
				colorRel.setVisibility(View.GONE);
				shadowRel.setVisibility(View.GONE);
				bgRel.setVisibility(View.GONE);
				belowLayout.setVisibility(View.VISIBLE);
				inputMethod.hideSoftInputFromWindow(
						v.getApplicationWindowToken(), 0);
			} else if (id == R.id.lay_txtcolor) {
				highlightTab(v.getId());
				this.selectedView = v;
				fontGridRel.setVisibility(View.GONE);
				colorRel.setVisibility(View.VISIBLE);
				shadowRel.setVisibility(View.GONE);
				bgRel.setVisibility(View.GONE);
				belowLayout.setVisibility(View.VISIBLE);
				inputMethod.hideSoftInputFromWindow(
						v.getApplicationWindowToken(), 0);
			} else if (id == R.id.lay_txtshadow) {
				highlightTab(v.getId());
				this.selectedView = v;
				fontGridRel.setVisibility(View.GONE);
				colorRel.setVisibility(View.GONE);
				shadowRel.setVisibility(View.VISIBLE);
				bgRel.setVisibility(View.GONE);
				belowLayout.setVisibility(View.VISIBLE);
				inputMethod.hideSoftInputFromWindow(
						v.getApplicationWindowToken(), 0);
			} else if (id == R.id.ivalign) {
				highlightTab(v.getId());
				this.selectedView = v;
				fontGridRel.setVisibility(View.GONE);
				colorRel.setVisibility(View.GONE);
				shadowRel.setVisibility(View.GONE);
				bgRel.setVisibility(View.VISIBLE);
				belowLayout.setVisibility(View.VISIBLE);
				inputMethod.hideSoftInputFromWindow(
						v.getApplicationWindowToken(), 0);
			} else if (id == R.id.txt_bg_none){
				// Resetting both values to their "none" sentinels makes collectState report no
				// background and stops a later restore from showing one.
				backView.setVisibility(View.GONE);
				bgDrawable = "0";
				bgColor = 0;

			}
		} catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException
				| Resources.NotFoundException
				| NullPointerException | StackOverflowError | IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text);

		// Setting the toolbar
		Toolbar mtoolbar = findViewById(R.id.toolbar);//Toolbar

		TextView mTitle = mtoolbar.findViewById(R.id.toolbar_title);// Title
		mtoolbar.inflateMenu(R.menu.editmenu);

		mTitle.setText(getResources().getString(R.string.app_name));

		inputMethod = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		belowLayout =  findViewById(R.id.lay_below);

		fontGridRel =  findViewById(R.id.font_grid_rel);
		colorRel =  findViewById(R.id.color_rel);

		ivTextFont =  findViewById(R.id.lay_txtfont);
		ivTextColor =  findViewById(R.id.lay_txtcolor);
		ivTextShadow =  findViewById(R.id.lay_txtshadow);
		ivAlign =  findViewById(R.id.ivalign);

		shadowRel =  findViewById(R.id.shadow_rel);

		bgRel =  findViewById(R.id.bg_rel);

		ivKeyboard =  findViewById(R.id.ic_kb);
		// Until a tab is tapped, closing the keyboard reopens the font panel.
		selectedView = ivTextFont;

		ivKeyboard.setOnClickListener(this);


		seekBarAlpha =  findViewById(R.id.seekBar1);
		seekBarShadow =  findViewById(R.id.seekBar2);
		seekBarBgAlpha =  findViewById(R.id.seekBar3);
		// alphaProg starts at 100, so the text starts fully opaque if seekBar1's maximum is 100.
		// No listener is attached yet, so this call does not fire onProgressChanged.
		seekBarAlpha.setProgress(alphaProg);

		textEditor =  findViewById(R.id.auto_fit_edit_text);
		textEditor.addTextChangedListener(new TextChangeWatcher(this));
		backView =  findViewById(R.id.lay_back_txt);
		hintText =  findViewById(R.id.hint_txt);

		findViewById(R.id.txt_bg_none).setOnClickListener(this);


		((HorizontalListView) findViewById(R.id.listview))
				.setOnItemClickListener(new BgItemClick(this));

		findViewById(R.id.color_picker3).setOnClickListener(new BackgroundColorPickerClick(this));

		findViewById(R.id.color_picker2).setOnClickListener(new ShadowColorPickerClick(this));

		findViewById(R.id.color_picker1).setOnClickListener(new TextColorPickerClick(this));

		// Ids ending in 3, 2 and 1 are paired by number for background, shadow and text: picker
		// and colour list use the same suffix.
		HorizontalListView gv = findViewById(R.id.color_listview3);
		ColorAdapter colorAdapter = new ColorAdapter(
				this, colorPalette);
		gv.setAdapter(colorAdapter);
		gv.setOnItemClickListener(new BackgroundColorItemClick(this, colorAdapter));

		HorizontalListView gv2 = (HorizontalListView) findViewById(R.id.color_listview2);

		ColorAdapter colorAdapter2 = new ColorAdapter(
				this, colorPalette);
		gv2.setAdapter(colorAdapter2);
		gv2.setOnItemClickListener(new ShadowColorItemClick(this, colorAdapter2));

		HorizontalListView gv3 = (HorizontalListView) findViewById(R.id.color_listview1);
		ColorAdapter colorAdapter3 = new ColorAdapter(
				this, colorPalette);
		gv3.setAdapter(colorAdapter3);
		gv3.setOnItemClickListener(new TextColorItemClick(this, colorAdapter3));


		// ivAlign gets the same listener below; ivKeyboard was registered earlier.
		ivTextFont.setOnClickListener(this);
		ivTextColor.setOnClickListener(this);
		ivTextShadow.setOnClickListener(this);

		ivAlign.setOnClickListener(this);

		seekBarAlpha.setOnSeekBarChangeListener(this);
		seekBarShadow.setOnSeekBarChangeListener(this);
		seekBarBgAlpha.setOnSeekBarChangeListener(this);

		// This fires onProgressChanged while shadowColorHex is still empty, so the shadow starts
		// in shadowColor, the colour that saving returns.
		seekBarShadow.setProgress(5);
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(textEditor, 0);
		FontAdapter adapter = new FontAdapter(this,
				getResources().getStringArray(R.array.fonts_array));
		fontGridView = (GridView) findViewById(R.id.font_gridview);
		fontGridView.setAdapter(adapter);

		fontGridView.setOnItemClickListener(new FontItemClick(this, adapter));

		// Posting defers the restore until after the first layout, so textEditor has a real width
		// and height for createTiledBitmap. Before layout both are 0, and Bitmap.createBitmap
		// rejects a zero size with IllegalArgumentException.
		backView.post(new Runnable() {
			@Override
			public void run() {

				bundle = getIntent().getExtras();
				try {
					if (bundle != null) {
						try {
							text = bundle.getString("text", "");
							fontName = bundle.getString("fontName", "");
							textColor = bundle.getInt("tColor", Color.parseColor("#4149b6"));
							textAlpha = bundle.getInt("tAlpha", 100);
							shadowColor = bundle.getInt("shadowColor", Color.parseColor("#7641b6"));
							shadowProg = bundle.getInt("shadowProg", 5);
							// bgDrawable is looked up by name among the package's drawable
							// resources. bgColor and bgAlpha restore the colour fill and its
							// opacity.
							bgDrawable = bundle.getString("bgDrawable", "0");
							bgColor = bundle.getInt("bgColor", 0);
							bgAlpha = bundle.getInt("bgAlpha", 255);

							textEditor.setText(text);
							// The seek bars are set before applyColor so the shadow uses the
							// restored radius and colour.
							seekBarAlpha.setProgress(textAlpha);
							seekBarShadow.setProgress(shadowProg);
							applyColor(textColor, 1);
							applyColor(shadowColor, 2);
							// The tiled image and the colour fill are applied independently, so
							// both can be set at once: the image as the view's content and the
							// colour as its background.
							if (!bgDrawable.equals("0")) {
								try {
									int imgId2 = getResources().getIdentifier(
											bgDrawable, "drawable",
											getPackageName());
									backView.setImageBitmap(createTiledBitmap(
											Text_Activity.this,
											imgId2, textEditor.getWidth(),
											textEditor
													.getHeight()));
									backView.setVisibility(View.VISIBLE);
									backView.postInvalidate();
									backView.requestLayout();
								} catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
									e.printStackTrace();
								}
							}
							if (bgColor != 0) {
								try {
									backView.setBackgroundColor(bgColor);
									backView.setVisibility(View.VISIBLE);
								} catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
									e.printStackTrace();
								}
							}
							// This triggers onProgressChanged for seekBar3, which sets backView's
							// alpha to bgAlpha / 255.
							seekBarBgAlpha.setProgress(bgAlpha);
							try {
								// An empty or missing fontName makes createFromAsset throw. The
								// exception is swallowed here, so the editor keeps its current
								// typeface.
								textEditor.setTypeface(Typeface
										.createFromAsset(getAssets(), fontName));
							} catch (Exception e) {
							}
						} catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
							e.printStackTrace();
						}
					}
				} catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
					e.printStackTrace();
				}
				// Runs whether or not extras existed: it opens the keyboard, highlights the
				// keyboard tab and sets keyboardVisible to true.
				ivKeyboard.performClick();
			}
		});


		mtoolbar.setNavigationIcon(getResources().getDrawable(
				R.drawable.ic_baseline_arrow_back_24));
		mtoolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Leaving by the back arrow sets no result, so the caller receives RESULT_CANCELED
                // and no extras.
                finish();
			}
		});

		mtoolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem menuItem) {
				// Handle the menu item
				if (menuItem.getItemId() == R.id.save) {
					// Text that is empty or only whitespace is not saved, and the screen stays
					// open.
					if (textEditor.getText().toString().trim().length() > 0) {
						try  {
							Intent returnIntent = new Intent();
							returnIntent.putExtras(collectState(Text_Activity.this));
							// -1 is Activity.RESULT_OK. The extras carry the nine keys written by
							// collectState.
							setResult(-1, returnIntent);
							finish();
						} catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
							e.printStackTrace();
						}
					}
				}

				// Returning false in every case reports the menu click as unhandled.
				return false;
			}
		});

		textEditor.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// The keyboard counts as shown when it hides more than 128dp of the window
						View rootView = textEditor.getRootView();
						Rect r = new Rect();
						rootView.getWindowVisibleDisplayFrame(r);
						// The visible frame's bottom moves up by the keyboard height. Example:
						// with density 3 the threshold is 384 px, so a 900 px keyboard counts as
						// showing.
						int heightDiff = rootView.getBottom() - r.bottom;
						boolean isKeyboardShowing = heightDiff > rootView.getResources().getDisplayMetrics().density * 128.0F;
						try {
							if (isKeyboardShowing) {
								// INVISIBLE keeps the panel area's space in the layout while the
								// keyboard covers it.
								belowLayout.setVisibility(View.INVISIBLE);
								highlightTab(R.id.ic_kb);
								keyboardVisible = false;
							} else {
								if (!keyboardVisible) {
									// Clicking the stored tab runs onClick again, which reopens
									// that panel and hides the keyboard. keyboardVisible stays
									// false until the keyboard icon is tapped again.
									highlightTab(selectedView.getId());
									selectedView.performClick();
								}
							}
						}
						catch(OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
							e.printStackTrace();
						}
					}
				});


	}

	/**
	 * Reuses the intent's extras bundle when there is one, so any other keys the caller sent pass
	 * through unchanged. Otherwise it starts a new bundle. The current state is then written over
	 * the nine keys that onCreate reads.
	 */
	public static Bundle collectState(Text_Activity textActivity) {
		// Create a Bundle if there is none yet
		if (textActivity.bundle == null) {
			try {
				textActivity.bundle = new Bundle();
			} catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
				e.printStackTrace();
			}
		}

		// The saved text is one line: "Hi\nthere " becomes "Hi there". The result is also kept in
		// the text field.
		textActivity.text = textActivity.textEditor.getText().toString().trim()
				.replace("\n", " ");

		textActivity.bundle.putString("text",textActivity.text);
		textActivity.bundle.putString("fontName",textActivity.fontName);
		textActivity.bundle.putInt("tColor",textActivity.textColor);
		// Opacity, shadow radius and background alpha come from the seek bars' current progress,
		// not from the fields set at restore time.
		textActivity.bundle.putInt("tAlpha",textActivity.seekBarAlpha.getProgress());
		textActivity.bundle.putInt("shadowColor",textActivity.shadowColor);
		textActivity.bundle.putInt("shadowProg",textActivity.seekBarShadow.getProgress());
		textActivity.bundle.putString("bgDrawable",textActivity.bgDrawable);
		textActivity.bundle.putInt("bgColor",textActivity.bgColor);
		textActivity.bundle.putInt("bgAlpha",textActivity.seekBarBgAlpha.getProgress());

		return textActivity.bundle;

	}

	// create a tile bitmap
	public static Bitmap createTiledBitmap(Text_Activity textActivity, int log, int width, int height) {

		Bitmap bitmap = null;
		Bitmap logo = BitmapFactory.decodeResource(textActivity.getResources(), log,
				new BitmapFactory.Options());
		Rect destRect = new Rect(0, 0, width, height);
		Paint paint = new Paint();
		paint.setShader(new BitmapShader(logo, Shader.TileMode.REPEAT,
				Shader.TileMode.REPEAT));
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawRect(destRect, paint);

		return bitmap;
	}

	/**
	 * Gives the icon for layId a light_yellow MULTIPLY tint and the other three tab icons a white
	 * one. Multiplying by white leaves an icon's colours unchanged. Only the keyboard, font,
	 * colour and shadow ids are handled; any other id leaves all tints unchanged.
	 */
	public final void highlightTab(int layId) {
		if (layId == R.id.ic_kb) {
			try {
				ivKeyboard.setColorFilter(
						ContextCompat.getColor(this, R.color.light_yellow),
						PorterDuff.Mode.MULTIPLY);
				ivTextFont.setColorFilter(
						ContextCompat.getColor(this, R.color.white),
						PorterDuff.Mode.MULTIPLY);

				ivTextColor.setColorFilter(
						ContextCompat.getColor(this, R.color.white),
						PorterDuff.Mode.MULTIPLY);
				ivTextShadow.setColorFilter(
						ContextCompat.getColor(this, R.color.white),
						PorterDuff.Mode.MULTIPLY);
			} catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		if (layId == R.id.lay_txtfont) {
			try {
				ivKeyboard.setColorFilter(
						ContextCompat.getColor(this, R.color.white),
						PorterDuff.Mode.MULTIPLY);
				ivTextFont.setColorFilter(
						ContextCompat.getColor(this, R.color.light_yellow),
						PorterDuff.Mode.MULTIPLY);

				ivTextColor.setColorFilter(
						ContextCompat.getColor(this, R.color.white),
						PorterDuff.Mode.MULTIPLY);
				ivTextShadow.setColorFilter(
						ContextCompat.getColor(this, R.color.white),
						PorterDuff.Mode.MULTIPLY);
			} catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		if (layId == R.id.lay_txtcolor) {
			try {
				ivKeyboard.setColorFilter(
						ContextCompat.getColor(this, R.color.white),
						PorterDuff.Mode.MULTIPLY);
				ivTextFont.setColorFilter(
						ContextCompat.getColor(this, R.color.white),
						PorterDuff.Mode.MULTIPLY);

				ivTextColor.setColorFilter(
						ContextCompat.getColor(this, R.color.light_yellow),
						PorterDuff.Mode.MULTIPLY);
				ivTextShadow.setColorFilter(
						ContextCompat.getColor(this, R.color.white),
						PorterDuff.Mode.MULTIPLY);
			} catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		if (layId == R.id.lay_txtshadow) {
			try {
				ivKeyboard.setColorFilter(
						ContextCompat.getColor(this, R.color.white),
						PorterDuff.Mode.MULTIPLY);
				ivTextFont.setColorFilter(
						ContextCompat.getColor(this, R.color.white),
						PorterDuff.Mode.MULTIPLY);

				ivTextColor.setColorFilter(
						ContextCompat.getColor(this, R.color.white),
						PorterDuff.Mode.MULTIPLY);
				ivTextShadow.setColorFilter(
						ContextCompat.getColor(this, R.color.light_yellow),
						PorterDuff.Mode.MULTIPLY);
			} catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// alphaProg takes the progress of whichever of the three bars changed last.
		alphaProg = progress;
		int id = seekBar.getId();
		if (id == R.id.seekBar1) {

			try {
				// Opacity is progress over the bar's own maximum. Example: 50 of 100 gives alpha
				// 0.5.
				textEditor.setAlpha((float) seekBar.getProgress() / (float) seekBar.getMax());
			} catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
				e.printStackTrace();
			}
		} else if (id == R.id.seekBar2) {
			try {
				// An empty shadowColorHex means no shadow colour has been applied yet, so
				// shadowColor is used. The progress is the blur radius in pixels, and 0
				// removes the shadow.
				if (shadowColorHex.equals("")) {
					try {
						textEditor.setShadowLayer(progress, 0, 0, shadowColor);
					} catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
						e.printStackTrace();
					}

				} else {
					try {
						textEditor.setShadowLayer(progress, 0, 0, Color
								.parseColor("#" + shadowColorHex));
					} catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
						e.printStackTrace();
					}
				}
			} catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
				e.printStackTrace();
			}
		} else if (id == R.id.seekBar3) {
			try {
				// Dividing by 255 maps progress 255 to fully opaque and 128 to about 0.5.
				backView.setAlpha((float) progress / 255);
			} catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Required by SeekBar.OnSeekBarChangeListener. All updates happen in onProgressChanged, so the
	 * start and stop hooks are empty.
	 */
	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}

}
