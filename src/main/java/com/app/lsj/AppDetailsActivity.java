/*
 * Shows the detail page for one app described by Intent extras. Header text and icon come straight
 * from the extras, while an HTTP request fills in the download button label, info text and a
 * second image. Up to five entries drawn at random from a JSON list in the same Intent form a list
 * whose taps open another instance of this activity. The download button either opens TaskActivity
 * or shows a three-way dialog. The dialog's first choice loads a page into the WebView, whose
 * download listener hands the file URL to Aria and opens DownActivity. The static handle methods
 * let outside listener classes reach the private handlers.
 */
package com.app.lsj;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import app.listener.ActivityCallbacks;
import apputils.RequestCallback;
import apputils.FileUtils;
import apputils.StringUtils;
import html.HtmlParser;
import http.RequestBuilder;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.app.lsj.adapter.AppListAdapter;
import com.app.lsj.base.BaseActivity;
import com.app.lsj.base.BaseAdapter;
import com.app.lsj.databinding.ActivityAppDetailsBinding;
import com.arialyy.aria.core.Aria;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class AppDetailsActivity extends BaseActivity<ActivityAppDetailsBinding> {
	/**
	 * Full list parsed from the Intent JSON. It is only sampled here, and openItem passes it on
	 * unchanged so the next detail page can sample it again.
	 */
	private ArrayList<HashMap<String, Object>> list = new ArrayList<>();
	/**
	 * Sampled subset that backs the adapter. openItem reads it by adapter position, so its order
	 * must match what the list shows.
	 */
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	/**
	 * Set by the WebView download listener to the most recent file URL it received.
	 */
	private String url;

	@Override
	public void initActivity(Bundle savedInstanceState) {
		ImmersionBar mImmersionBar = ImmersionBar.with(this);
		mImmersionBar.transparentStatusBar();
		mImmersionBar.navigationBarColor(R.color.item);
		mImmersionBar.autoDarkModeEnable(true);
		mImmersionBar.keyboardEnable(false);
		// This compares the whole uiMode value, not just the night bits, so dark status-bar text
		// is chosen for every value other than exactly night plus normal UI type.
		mImmersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL));
		mImmersionBar.init();
		binding.back.setOnClickListener(v -> onBackClick(v));
		StringUtils.setCorners(context, binding.cardOne, 18, 18, 0, 0);
		StringUtils.setCorners(context, binding.cardTwo, 24, 24, 24, 24);
		StringUtils.setCorners(context, binding.bottom, 24, 24, 0, 0);
		initData();
		// Fires when the page loaded by loadDownloadPage starts a file download. The loading
		// dialog is closed inside a try, so a failure there still lets the Aria task be created
		// and DownActivity opened.
		binding.webview.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
			this.url = url;
			try {
				StringUtils.loadingDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The target path joins the root path from FileUtils, a string resource and the app
			// name currently shown in the header. The extension field carries another Intent extra
			// along with the task.
			Aria.download(context).load(url).ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(getIntent().getStringExtra(stringDecrypt("", 84))).setFilePath(FileUtils.getRootPath() + stringDecrypt("", 84) + getString(R.string.fwj) + stringDecrypt("", 84) + binding.name.getText() + stringDecrypt("", 84)).create();
			startActivity(new Intent(context, DownActivity.class));
		});
		binding.webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every navigation, redirects included, is kept inside this WebView. That lets the
				// download listener above see the final file URL instead of an external browser
				// taking over.
				view.loadUrl(url);
				return true;
			}
		});
		binding.download.setOnClickListener(v -> onDownloadClick(v));
		// If the extra is missing, Gson yields null. The list.size() call below then throws
		// NullPointerException, which the catch turns into hiding the hot section.
		list = new Gson().fromJson(getIntent().getStringExtra(stringDecrypt("", 84)), new TypeToken<ArrayList<HashMap<String, Object>>>() {
		}.getType());
		//热搜
		try {
			// With fewer than five entries every index is used once in shuffled order. Otherwise
			// five distinct indices are drawn.
			if (list.size() < 5) {
				int[] r = new int[list.size()];
				if (r.length > 0) {
					r[0] = 0;
				}
				for (int i = 0; i < list.size(); i++) {
					// A draw equal to any earlier slot makes i-- repeat the same slot, so the
					// indices stay distinct. For example, with 3 entries: slot 0 gets 2; slot 1
					// draws 2, clashes with r[0] and retries; it then draws 0, which is kept. Slot
					// 2 can only keep 1.
					int random = (int) (Math.random() * list.size());
					for (int j = 0; j <= i; j++) {
						if (j < i && r[j] == random) {
							i--;
							break;
						}
						r[i] = random;
					}
				}
				for (int i = 0; i < list.size(); i++) {
					// Each picked entry is copied into a fresh map holding just five fields, so
					// the adapter never holds the parsed maps themselves.
					HashMap<String, Object> map = new HashMap<>();
					map.put(stringDecrypt("", 84), list.get(r[i]).get(stringDecrypt("", 84)));
					map.put(stringDecrypt("", 84), list.get(r[i]).get(stringDecrypt("", 84)));
					map.put(stringDecrypt("", 84), list.get(r[i]).get(stringDecrypt("", 84)));
					map.put(stringDecrypt("", 84), list.get(r[i]).get(stringDecrypt("", 84)));
					map.put(stringDecrypt("", 84), list.get(r[i]).get(stringDecrypt("", 84)));
					listmap.add(map);
				}
			} else {
				int[] r = new int[5];
				r[0] = 0;
				for (int i = 0; i < 5; i++) {
					int random = (int) (Math.random() * list.size());
					for (int j = 0; j <= i; j++) {
						if (j < i && r[j] == random) {
							i--;
							break;
						}
						r[i] = random;
					}
				}
				for (int i = 0; i < 5; i++) {
					HashMap<String, Object> map = new HashMap<>();
					map.put(stringDecrypt("", 84), list.get(r[i]).get(stringDecrypt("", 84)));
					map.put(stringDecrypt("", 84), list.get(r[i]).get(stringDecrypt("", 84)));
					map.put(stringDecrypt("", 84), list.get(r[i]).get(stringDecrypt("", 84)));
					map.put(stringDecrypt("", 84), list.get(r[i]).get(stringDecrypt("", 84)));
					map.put(stringDecrypt("", 84), list.get(r[i]).get(stringDecrypt("", 84)));
					listmap.add(map);
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
			binding.hot.setVisibility(View.GONE);
		}
		// listmap may be empty, or hold only what was filled before an exception, when the hot
		// section is hidden.
		BaseAdapter adapter = new AppListAdapter(listmap);
		adapter.setOnItemClickListener(new ActivityCallbacks(this));
		binding.rv.setAdapter(adapter);
	}

	private void initData() {
		// Everything up to the Glide call comes straight from the extras and shows before the
		// network request returns.
		binding.name.setText(getIntent().getStringExtra(stringDecrypt("", 84)));
		binding.content.setText(getIntent().getStringExtra(stringDecrypt("", 84)));
		binding.size.setText(getIntent().getStringExtra(stringDecrypt("", 84)));
		// SIZE_ORIGINAL asks Glide for the full-resolution image rather than one sized to the
		// view, and the cross-fade runs for 300 ms.
		Glide.with(context).load(getIntent().getStringExtra(stringDecrypt("", 84))).centerCrop().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).priority(Priority.IMMEDIATE).transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build())).into(binding.image);
		RequestBuilder requestBuilder = new RequestBuilder();
		requestBuilder.url = getIntent().getStringExtra(stringDecrypt("", 84));
		requestBuilder.addHeader(stringDecrypt("", 84), WebSettings.getDefaultUserAgent(context));
		// The response body is treated as a String and cut up by start/end markers. A missing
		// marker or a null result is caught, leaving the header as filled from the extras.
		requestBuilder.build().enqueue(new RequestCallback(1) {
			@Override
			@SuppressLint("")
			public final void onSuccess(int i, Object j) {
				String data = (String) j;
				// The delayed transition animates the layout change when the button label and info
				// text appear.
				TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
				try {
					binding.download.setText(StringUtils.extract(data, decryptText(""), decryptText("")));
					String content = StringUtils.extract(data, decryptText(""), decryptText(""));
					// Takes one section of the page, strips the first tag HtmlParser.extractTag
					// finds in it, trims it, and cuts from a start marker onward. The result is
					// rendered as compact HTML.
					binding.info.setText(HtmlCompat.fromHtml(StringUtils.extract(content.replace(HtmlParser.extractTag(content), "").trim(), decryptText(""), ""), HtmlCompat.FROM_HTML_MODE_COMPACT));
					// The image URL is read from the FirstActivity.lanzou entry at the index given
					// by an int extra, which defaults to 0.
					Glide.with(AppDetailsActivity.this).load(FirstActivity.lanzou.get(getIntent().getIntExtra(decryptText(""), 0)).get(decryptText(""))).centerCrop().priority(Priority.IMMEDIATE).transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build())).into(binding.infoImage);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Turns the input into bytes, two characters per byte, using each character's position
			// in a lookup string as a 4-bit half. The first byte is XORed with a constant, and
			// each later byte is XORed with the previous decoded byte and the key. Any exception
			// yields an empty result.
			private String decryptText(String encryptedText) {
				try {
					int len = encryptedText.length() / 2;
					char[] chars = encryptedText.toCharArray();
					byte[] bytes = new byte[len];
					int index = 0;
					for (int i = 0; i < len; i++) {
						int high = "".indexOf(chars[index++]);
						int low = "".indexOf(chars[index++]);
						bytes[i] = (byte) ((high << 4) | low);
					}
					int key = 84;
					byte a = (byte) (bytes[0] ^ 0x63);
					bytes[0] = a;
					for (int i = 1; i < len; i++) {
						byte b = bytes[i];
						b = (byte) (b ^ a ^ key);
						bytes[i] = b;
						a = b;
					}
					return new String(bytes, "");
				} catch (Exception e) {
					e.printStackTrace();
				}
				return "";
			}

			// A failed request leaves the page as filled from the extras, with no message shown.
			@Override
			public final void onFailure() {
			}
		});
	}

	/**
	 * Same chained byte scheme as the callback helpers, but the per-byte key is 0x46 XOR the
	 * argument. With the 84 used by every call in this class, that gives 0x46 ^ 0x54 = 0x12.
	 */
	public static String stringDecrypt(String s, int key) {
		try {
			int len = s.length() / 2;
			char[] chars = s.toCharArray();
			byte[] bytes = new byte[len];
			int index = 0;
			for (int i = 0; i < len; i++) {
				int high = "".indexOf(chars[index++]);
				int low = "".indexOf(chars[index++]);
				// An odd-length input leaves its last character unused, because len is the length
				// halved with integer division.
				bytes[i] = (byte) ((high << 4) | low);
			}
			int k = 0x46 ^ key;
			byte a = (byte) (bytes[0] ^ 0x63);
			bytes[0] = a;
			for (int i = 1; i < len; i++) {
				byte b = bytes[i];
				b = (byte) (b ^ a ^ k);
				bytes[i] = b;
				a = b;
			}
			return new String(bytes, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Builds the Intent for the next detail page from the tapped map and this page's own extras. p
	 * must be a valid listmap index because one value is read from listmap.get(p) rather than from
	 * map.
	 */
	private void openItem(View view, HashMap<String, Object> map, int p) {
		Intent intent = new Intent(context, AppDetailsActivity.class);
		intent.putExtra(stringDecrypt("", 84), String.valueOf(map.get(stringDecrypt("", 84))).replace(stringDecrypt("", 84), ""));
		intent.putExtra(stringDecrypt("", 84), String.valueOf(map.get(stringDecrypt("", 84))));
		intent.putExtra(stringDecrypt("", 84), String.valueOf(map.get(stringDecrypt("", 84))));
		intent.putExtra(stringDecrypt("", 84), stringDecrypt("", 84) + map.get(stringDecrypt("", 84)));
		intent.putExtra(stringDecrypt("", 84), stringDecrypt("", 84) + StringUtils.extract(getIntent().getStringExtra(stringDecrypt("", 84)), stringDecrypt("", 84), stringDecrypt("", 84)) + stringDecrypt("", 84) + listmap.get(p).get(stringDecrypt("", 84)));
		// The whole list, not just the sampled part, is passed forward, so the next page's picks
		// come from the same pool.
		intent.putExtra(stringDecrypt("", 84), new Gson().toJson(list));
		startActivity(intent);
	}

	private void onBackClick(View view) {
		onBackPressed();
	}

	private void onDownloadClick(View view) {
		// When the selected lanzou entry has a given value and the file under getFilesDir() named
		// in FirstActivity.config is missing or not a regular file, the user is sent to
		// TaskActivity. In that case no dialog is shown.
		if (stringDecrypt("", 84).equals(FirstActivity.lanzou.get(getIntent().getIntExtra(stringDecrypt("", 84), 0)).get(stringDecrypt("", 84)))) {
			String str = context.getFilesDir() + stringDecrypt("", 84) + FirstActivity.config.get(stringDecrypt("", 84));
			if ((new File(str).exists() ? !new File(str).isFile() : true)) {
				Intent it = new Intent(context, TaskActivity.class);
				startActivity(it);
				return;
			}
		}
		// The buttons get null listeners here and real ones in the show listener, because
		// getButton returns them only once the dialog is shown. Listeners attached this way do not
		// close the dialog on their own, so each handler calls dismiss() itself.
		AlertDialog alertDialog = new MaterialAlertDialogBuilder(AppDetailsActivity.this).setPositiveButton(stringDecrypt("", 84), null).setNegativeButton(stringDecrypt("", 84), null).setNeutralButton(stringDecrypt("", 84), null).create();
		alertDialog.setTitle(stringDecrypt("", 84));
		alertDialog.setMessage(stringDecrypt("", 84));
		alertDialog.setOnShowListener(dialogInterface -> {
			Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
			Button button2 = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
			Button button3 = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
			// Positive button: fetch the download page and hand it to the WebView.
			button.setOnClickListener(v -> loadDownloadPage(alertDialog, v));
			button2.setOnClickListener(v5 -> {
				alertDialog.dismiss();
				// Negative button: opens a URL extra through an Intent action instead of fetching
				// anything in the app.
				Uri uri = Uri.parse(getIntent().getStringExtra(stringDecrypt("", 84)));
				Intent intent = new Intent();
				intent.setAction(stringDecrypt("", 84));
				intent.setData(uri);
				startActivity(intent);
			});
			button3.setOnClickListener(v16 -> {
				alertDialog.dismiss();
				// Neutral button: copies a URL extra to the clipboard and confirms with a toast.
				ClipboardManager cm = (ClipboardManager) context.getSystemService(stringDecrypt("", 84));
				ClipData mClipData = ClipData.newPlainText(stringDecrypt("", 84), getIntent().getStringExtra(stringDecrypt("", 84)));
				cm.setPrimaryClip(mClipData);
				Toast.makeText(context, stringDecrypt("", 84), Toast.LENGTH_SHORT).show();
			});
		});
		alertDialog.show();
		WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The width is 90% of the screen. Division happens first, so 1085 px gives 108 × 9 = 972.
		params.width = metrics.widthPixels / 10 * 9;
		alertDialog.getWindow().setAttributes(params);
	}

	/**
	 * The loading dialog opened here is closed by onFailure below or by the WebView download
	 * listener once a file starts.
	 */
	private void loadDownloadPage(AlertDialog alertDialog, View view) {
		alertDialog.dismiss();
		StringUtils.showLoading(this);
		RequestBuilder requestBuilder = new RequestBuilder();
		// The request URL is an extra with one substring replaced.
		requestBuilder.url = getIntent().getStringExtra(stringDecrypt("", 84)).replace(stringDecrypt("", 84), stringDecrypt("", 84));
		requestBuilder.addHeader(stringDecrypt("", 84), WebSettings.getDefaultUserAgent(this));
		requestBuilder.build().enqueue(new RequestCallback(1) {
			@Override
			@SuppressLint("")
			public final void onSuccess(int i, Object j) {
				try {
					// The WebView URL is two extracted pieces of the response joined together. If
					// either marker is missing, the catch instead opens a URL extra through an
					// Intent action.
					binding.webview.loadUrl(StringUtils.extract((String) j, decryptText(""), decryptText("")) + StringUtils.extract((String) j, decryptText(""), decryptText("")));
				} catch (Exception e) {
					e.printStackTrace();
					Uri uri = Uri.parse(String.valueOf(getIntent().getStringExtra(decryptText(""))));
					Intent intent = new Intent();
					intent.setAction(decryptText(""));
					intent.setData(uri);
					startActivity(intent);
				}
			}

			private String decryptText(String encryptedText) {
				try {
					int len = encryptedText.length() / 2;
					char[] chars = encryptedText.toCharArray();
					byte[] bytes = new byte[len];
					int index = 0;
					for (int i = 0; i < len; i++) {
						int high = "".indexOf(chars[index++]);
						int low = "".indexOf(chars[index++]);
						bytes[i] = (byte) ((high << 4) | low);
					}
					// This helper's constants differ from the one in initData's callback, so the
					// two are not interchangeable.
					int key = 42;
					byte a = (byte) (bytes[0] ^ 0x2f);
					bytes[0] = a;
					for (int i = 1; i < len; i++) {
						byte b = bytes[i];
						b = (byte) (b ^ a ^ key);
						bytes[i] = b;
						a = b;
					}
					return new String(bytes, "");
				} catch (Exception e) {
					e.printStackTrace();
				}
				return "";
			}

			@Override
			public final void onFailure() {
				StringUtils.loadingDialog.dismiss();
			}
		});
	}

    // Static entry points called by the listener classes
    public static void handleBackClick(AppDetailsActivity activity, View view) {
        // Each static method forwards to the matching private instance method, so callers need the
        // activity instance.
        activity.onBackClick(view);
    }

    public static void handleItemClick(AppDetailsActivity activity, View view, HashMap map, int position) {
        activity.openItem(view, map, position);
    }

    public static void handleDownloadClick(AppDetailsActivity activity, View view) {
        activity.onDownloadClick(view);
    }

    public static void handleDownloadConfirm(AppDetailsActivity activity, AlertDialog alertDialog, View view) {
        activity.loadDownloadPage(alertDialog, view);
    }
}
