/*
 * Splash screen that downloads a remote configuration, decrypts it and publishes its parts in
 * static fields for later screens, then counts down to MainActivity. initActivity shows a loading
 * dialog and requests the first URL. A failure, or a response that cannot be parsed, raises tries
 * and opens chooseAddress so the user can pick another address, until MAX_TRIES is reached. A
 * successful parse fills the statics, binds the header views and starts the countdown timer. The
 * timer must be cancelled in onDestroy.
 */
package com.app.lsj;

import apputils.StringUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import crypto.AesTokenUtil;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import http.RequestBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import app.listener.FirstClickListener;
import app.listener.SwitchClickListener;

import com.app.lsj.base.BaseActivity;
import com.app.lsj.databinding.ActivityFirstBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class FirstActivity extends BaseActivity<ActivityFirstBinding> {
	
	// parsed config data
	public static HashMap<String, Object> config = new HashMap<>();
	
	/**
	 * Typed views of config entries, assigned together in handleResponse; other screens read them
	 * statically, for example LanzouActivity reads lanzou, so they are empty until a load
	 * succeeds.
	 */
	public static ArrayList<HashMap<String,Object>> inform = new ArrayList<>();
	public static ArrayList<HashMap<String,Object>> fourItem = new ArrayList<>();
	
	public static ArrayList<HashMap<String,Object>> shortvideo_api = new ArrayList<>();
	public static ArrayList<HashMap<String,Object>> atlas_api = new ArrayList<>();
	public static ArrayList<HashMap<String,Object>> lanzou = new ArrayList<>();
	public static ArrayList<HashMap<String,Object>> task = new ArrayList<>();
	public static ArrayList<HashMap<String,Object>> app_top = new ArrayList<>();
	public static ArrayList<HashMap<String,Object>> banner = new ArrayList<>();
	public static ArrayList<HashMap<String,Object>> homeTools = new ArrayList<>();
	public static ArrayList<String> hotTools = new ArrayList<>();
	
	/**
	 * Created in showLoadingDialog before the first request; the callbacks dismiss it, so
	 * showLoadingDialog must run first.
	 */
	AlertDialog loadDialog;
	/**
	 * Countdown seconds, replaced by a config value before the timer starts.
	 */
	public int duration = 5; 
	public Timer timer = new Timer();
	/**
	 * Runs each second on the timer thread and hops to the UI thread. It shows the value and then
	 * decrements it, so with duration 3 the screen shows 3, 2, 1, 0, and on the fourth tick (about
	 * 4 s after scheduling) it cancels the timer and opens MainActivity.
	 */
	TimerTask timerTask = new TimerTask() {
		@Override
		@SuppressLint("")
		public final void run() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					
					binding.number.setText(String.valueOf(duration));
					if (duration < 1) {
						timer.cancel();
						startActivity(new Intent(context, MainActivity.class));
						finish();
					}
					
					duration--;
				}
			});
		}
	};
	
	/**
	 * urls and titles are parallel arrays of candidate config addresses and their display names;
	 * chooseAddress copies them into arrays of size MAX_TRIES, so neither may be longer than
	 * MAX_TRIES.
	 */
	private String[] urls = {stringDecrypt("", 116), stringDecrypt("", 116), stringDecrypt("", 116), stringDecrypt("", 116)};
	private String[] titles = {stringDecrypt("", 116),stringDecrypt("", 116), stringDecrypt("", 116), stringDecrypt("", 116)};
	int MAX_TRIES = 4;
	/**
	 * Count of failed attempts; it also serves as the preselected row in the address chooser.
	 */
	int tries =  0;
	
	@Override
	public void initActivity(Bundle savedInstanceState) {
		ImmersionBar immersionBar = ImmersionBar.with(this);
		MaterialButton materialbutton1 = binding.materialbutton1;
		immersionBar.titleBar(materialbutton1);
		immersionBar.navigationBarColor(android.R.color.transparent);
		immersionBar.autoDarkModeEnable(true);
		// The same uiMode comparison switches keyboard handling and dark status-bar font together.
		immersionBar.keyboardEnable(!(getResources().getConfiguration().uiMode == 33));
		immersionBar.statusBarDarkFont(!(getResources().getConfiguration().uiMode == 33));
		immersionBar.init();
		StringUtils.setCorners(context, binding.cardOne, 18, 18, 0, 0);
		StringUtils.setCorners(context, binding.cardTwo, 24, 24, 24, 24);
		
		showLoadingDialog(context);
		// The first attempt always uses the first address; later ones come from the chooser.
		makeHttpRequest(urls[0]);
	}
	
	/**
	 * Sends one asynchronous request for the given URL; the response is handled in the anonymous
	 * callback below on success or failure.
	 */
	public void makeHttpRequest(String _url) {
		RequestBuilder configLoader = new RequestBuilder();
		configLoader.url = _url;
		configLoader.build().enqueue(new ConfigRequestCallback(FirstActivity.this) {
			@Override
			public void onSuccess(int requestCode, Object result) {
				handleResponse((String) result);
			}
			
			@Override
			public void onFailure() {
				// Network failure: after MAX_TRIES failures MainActivity opens without config,
				// otherwise the chooser preselects the next index.
				tries++;
				if (tries >= MAX_TRIES) {
					loadDialog.dismiss();
					startActivity(new Intent(context, MainActivity.class));
				} else {
					chooseAddress(tries);
				}
			}
			
			// The dialog is dismissed before parsing, so a parse error goes straight to the retry
			// chooser.
			private void handleResponse(String res) {
				loadDialog.dismiss();
				
				try {
					HashMap<String, Object> config_res;
					//响应含标记字符串时按嵌套结构取出密文解密,否则整体解密
					if (res.contains(decryptString(""))) {
						HashMap<String, Object> map_one = new Gson().fromJson(res, new MapTokenB_Holder().getType());
						HashMap<String, Object> map_two = new Gson().fromJson(new Gson().toJson(map_one.get(decryptString(""))), new MapTokenC().getType());
						HashMap<String, Object> map_three = new Gson().fromJson(new Gson().toJson(map_two.get(decryptString(""))), new InnerMapToken().getType());
						config_res = new Gson().fromJson(AesTokenUtil.decrypt(String.valueOf(map_three.get(decryptString(""))), decryptString(""), decryptString("")) , new MapTokenE().getType());
					} else {
						config_res = new Gson().fromJson(AesTokenUtil.decrypt(res, decryptString(""), decryptString("")) , new PlainConfigMapToken().getType());
					}
					config = config_res;
					// Each entry is serialized back to JSON and reparsed with a typed token,
					// because Gson leaves nested values as generic maps and lists.
					inform = new Gson().fromJson(new Gson().toJson(config.get(decryptString(""))), new MapListTokenB().getType());
					fourItem = new Gson().fromJson(new Gson().toJson(config.get(decryptString(""))), new FourItemListToken().getType());
					
					task = new Gson().fromJson(new Gson().toJson(config.get(decryptString(""))), new TaskListToken().getType());
					banner = new Gson().fromJson(new Gson().toJson(config.get(decryptString(""))), new BannerListToken().getType());
					app_top = new Gson().fromJson(new Gson().toJson(config.get(decryptString(""))), new AppTopListToken().getType());
					lanzou = new Gson().fromJson(new Gson().toJson(config.get(decryptString(""))), new MapListTokenA().getType());
					shortvideo_api = new Gson().fromJson(new Gson().toJson(config.get(decryptString(""))), new MapListTokenA().getType());
					atlas_api = new Gson().fromJson(new Gson().toJson(config.get(decryptString(""))), new MapListTokenA().getType());
					homeTools = new Gson().fromJson(new Gson().toJson(config.get(decryptString(""))), new HomeToolsListToken().getType());


					// Animates the layout change when the views below receive their data.
					TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition().setDuration(400));
					
					Glide.with(context)
							.load(String.valueOf(config.get(decryptString(""))))
							.centerCrop()
							.priority(Priority.IMMEDIATE)
							.transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
							.into(binding.image);
					// Inside the anonymous callback, this is the callback instance, not the
					// activity.
					binding.image.setOnClickListener(new FirstClickListener(0, this));
					binding.name.setText(String.valueOf(config.get(decryptString(""))));
					binding.date.setText(String.valueOf(config.get(decryptString(""))));
					
					// A missing or non-numeric countdown value throws NumberFormatException, which
					// is caught below and treated as a failed attempt.
					duration = Integer.parseInt(String.valueOf(config.get(decryptString(""))));
					// First tick after 1 s, then every 1 s; scheduled only after all fields
					// parsed.
					timer.schedule(timerTask, 1000, 1000);
					
					binding.materialbutton1.setOnClickListener(new SwitchClickListener(1, this));
				} catch (JsonSyntaxException | NumberFormatException | NullPointerException | UnsupportedEncodingException error) {
					error.printStackTrace();
					tries++;
					if (tries >= MAX_TRIES) {
						loadDialog.dismiss();
						startActivity(new Intent(context, MainActivity.class));
					} else {
						chooseAddress(tries);
					}
				}
				
			}
			
			// Same decoding steps as stringDecrypt, but with fixed key byte 'W' and first-byte
			// constant 'D' instead of a seed argument.
			private String decryptString(String input) {
				try {
					// Any exception, such as an odd character or unsupported charset, is caught
					// below and yields an empty string.
					;byte seed = 'W';
					;int passwordLength = input.length() / 2;
					char[] passwordChars = input.toCharArray();
					byte[] passwordBytes = new byte[passwordLength];
					;byte keyLength = (byte) seed;
					//十六进制字符还原为字节
					for (int i = 0; i < passwordLength; i++) {
						int index = i * 2;
						;byte high = (byte) (("").indexOf(passwordChars[index]) << 4);
						passwordBytes[i] = (byte)(high | ("").indexOf(passwordChars[index + 1]));
					}

					// 首字节与固定值异或
					byte current = (byte) (passwordBytes[0] ^ 'D');
					passwordBytes[0] = current;

					// 其余字节依次链式异或
					for (int i = 1; i < passwordLength; i++) {
						// Each output byte depends on the previous output: out[i] = out[i-1] ^
						// in[i] ^ key, so bytes must be decoded in order.
						current = (byte) (current ^ passwordBytes[i] ^ keyLength);
						passwordBytes[i] = current;
					}

					// 将字节数组转换为字符串并返回
					String result = new String(passwordBytes, "");
					return result;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return "";
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// Stops pending ticks so the task cannot start MainActivity after this screen is gone.
		timer.cancel();
		super.onDestroy();
	}
	
	private void showLoadingDialog(Context context) {
		// Hiding the keyboard is best effort; with no focused view getCurrentFocus returns null
		// and the exception is swallowed.
		try {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(stringDecrypt("", 116));
			imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		loadDialog = new MaterialAlertDialogBuilder(context).create();
		View view = View.inflate(context, R.layout.loading, null);
		loadDialog.setView(view);
		loadDialog.setCancelable(false);
		loadDialog.show();
		// The window exists only after show(), which is why the styling follows that call.
		Objects.requireNonNull(loadDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.parseColor(stringDecrypt("", 116))));
		
		WindowManager.LayoutParams lp = loadDialog.getWindow().getAttributes();
		// A square of three fifths of the screen width; integer division runs first, so 1080 px
		// gives 1080/5*3 = 648.
		lp.width = context.getResources().getDisplayMetrics().widthPixels / 5 * 3;
		lp.height = context.getResources().getDisplayMetrics().widthPixels / 5 * 3;
		lp.dimAmount = 0.6f;
		loadDialog.getWindow().setAttributes(lp);
		loadDialog.getWindow().setWindowAnimations(R.style.mystyle);
	}
	
	//密钥解密字符串方法
	;public static String stringDecrypt(String input , int seedValue) {
		try {
			;byte seed = (byte) (seedValue ^ 0xb);
			;int passwordLength = input.length() / 2;
			char[] passwordChars = input.toCharArray();
			byte[] passwordBytes = new byte[passwordLength];
			;byte keyLength = (byte) seed;
			//十六进制字符还原为字节
			for (int i = 0; i < passwordLength; i++) {
				int index = i * 2;
				// The high nibble comes from the first character of each pair and the low nibble
				// from the second.
				;byte high = (byte) (("").indexOf(passwordChars[index]) << 4);
				passwordBytes[i] = (byte)(high | ("").indexOf(passwordChars[index + 1]));
			}

			// 首字节与固定值异或
			byte current = (byte) (passwordBytes[0] ^ '7');
			passwordBytes[0] = current;

			// 其余字节依次链式异或
			for (int i = 1; i < passwordLength; i++) {
				current = (byte) (current ^ passwordBytes[i] ^ keyLength);
				passwordBytes[i] = current;
			}

			// 将字节数组转换为字符串并返回
			String result = new String(passwordBytes, "");
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Shows a modal single-choice list of the addresses with position preselected; confirming a
	 * row requests that URL, and the negative button closes every activity in the task.
	 */
	final void chooseAddress(int position) {
        final String[] str = new String[MAX_TRIES];
        final String[] newurl = new String[MAX_TRIES];

        for (int i = 0; i < urls.length; i++) {
            str[i] = titles[i];
            newurl[i] = urls[i];
        }
       
		AlertDialog chooser = new MaterialAlertDialogBuilder(context)
                .setPositiveButton(stringDecrypt("", 116), (dialog, which) -> {
                    int selectPos = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                    // -1 means no row is checked, in which case nothing is requested and the
                    // dialog just closes.
                    if (selectPos != -1) {
						makeHttpRequest(newurl[selectPos]);
				                // Restarts the attempt count from the chosen index, so picking a
				                // later address leaves fewer retries.
				                tries = selectPos;
				            }
				        })
                .setNegativeButton(stringDecrypt("", 116), (dialog, which) -> finishAffinity()).setSingleChoiceItems(str, position, null).setCancelable(false).create();
		chooser.setTitle(stringDecrypt("", 116));
		chooser.show();
		WindowManager.LayoutParams lp = Objects.requireNonNull(chooser.getWindow()).getAttributes();
		// Nine tenths of the screen width, for example 1080/10*9 = 972 px.
		lp.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
		chooser.getWindow().setAttributes(lp);
		chooser.getWindow().setWindowAnimations(R.style.mystyle);
	}
}
