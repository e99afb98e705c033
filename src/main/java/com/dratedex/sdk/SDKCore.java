/*
 * Connects the middleware interface to the SFOnlineHelper channel SDK as a single shared instance.
 * init must run first: it stores mContext, which every lifecycle forward, login, pay and exit call
 * uses. netMap collects request parameters along the way: app and channel ids at init, channel
 * user fields at login, order and role fields at pay. The whole map becomes the query of the pay
 * request. A successful server reply leads to SFOnlineHelper.pay, and a channel logout or change
 * of channel user restarts the app.
 */
package com.dratedex.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.snowfish.cn.ganga.helper.SFOnlineExitListener;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineInitListener;
import com.snowfish.cn.ganga.helper.SFOnlineLoginListener;
import com.snowfish.cn.ganga.helper.SFOnlinePayResultListener;
import com.snowfish.cn.ganga.helper.SFOnlineUser;
import com.dratedex.middleware.Config;
import com.dratedex.middleware.IMiddleware;
import com.dratedex.middleware.Null;
import com.dratedex.middleware.Order;
import com.dratedex.middleware.PlayerInfo;
import com.dratedex.middleware.Response;
import com.dratedex.middleware.YW;
import com.dratedex.sdk.util.HttpTask;
import com.dratedex.sdk.util.SDKTools;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKCore implements IMiddleware {
	/**
	 * Created lazily by getInstance; all callers share this one object.
	 */
	private static SDKCore instance;
	/**
	 * Shared parameter map. Values are only ever put and never removed, so each pay request
	 * carries everything written before it.
	 */
	private Map<String, String> netMap = new HashMap<String, String>();
	private boolean isLogined;
	private YW.IExitStrategy mIExitStrategy;
	private boolean isInitSuc;
	/**
	 * True from logout() until the next login(); while true, both login-success and logout
	 * callbacks are ignored.
	 */
	private boolean isInvokeLogout;
	private PlayerInfo mPlayerInfo;
	/**
	 * Set in init and used by every SFOnlineHelper call, so nothing here works before init.
	 */
	Activity mContext;
	/**
	 * Channel user id of the last accepted login; a later success with a different id restarts the
	 * app.
	 */
	private String mPuid;
	public String appid;
	/**
	 * Set by the channel logout callback and never cleared, so from then on every login success is
	 * dropped until the restart it schedules.
	 */
	private boolean isLogout;
	private Response<Null> mPayResponse;
	private Response<String> mLoginResponse;

	public static SDKCore getInstance() {
		if (instance == null) {
			instance = new SDKCore();
		}

		return instance;
	}

	@Override
	public void onActivityCreate(Activity mActivity) {
	}

	@Override
	public void onActivityStart() {

	}

	@Override
	public void onActivityResume() {
		// Lifecycle calls are passed to the SDK with the stored activity, not with an activity
		// given at call time.
		SFOnlineHelper.onResume(mContext);
	}

	@Override
	public void onActivityPause() {
		SFOnlineHelper.onPause(mContext);
	}

	@Override
	public void onActivityStop() {
		SFOnlineHelper.onStop(mContext);
	}

	@Override
	public void onActivityDestroy() {
		isLogined = false;
		SFOnlineHelper.onDestroy(mContext);
	}

	@Override
	public void onConfigurationChanged(Configuration mConfig) {

	}

	@Override
	public void onActivityReStart() {
		SFOnlineHelper.onRestart(mContext);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public Config getConfig() {
		// A new Config on each call; account switching is reported as unsupported, matching the
		// empty switchAccount.
		Config mConfig = new Config();
		mConfig.setSupportFloat(true);
		mConfig.setSupportLogin(true);
		mConfig.setSupportPay(true);
		mConfig.setSupportSwitchAccount(false);
		return mConfig;
	}

	@Override
	public void init(Activity mActivity, String data) {
		this.mContext = mActivity;
		// The ids are read before the SDK is created, so netMap already holds appid when login
		// callbacks arrive.
		getChannelAndAppid(mActivity);
		initSDK(mActivity);
	}

	private void getChannelAndAppid(Activity ctx) {
		appid = SDKTools.getMetaData(ctx, "YW_APPID");
		String channel_id = SDKTools.getMetaData(ctx, "YW_CHANNEL");
		netMap.put("appid", appid);
		netMap.put("sdk_channel", "sdkyijie");
		netMap.put("channel_id", channel_id);
		JSONObject object = SDKTools.getParamsJSONObject(ctx);
		if (null == object) {
			// Missing channel parameters only show a toast; init continues.
			Toast.makeText(mContext, "渠道参数读取出错！！！", Toast.LENGTH_LONG).show();
		}
	}

	private void initSDK(Activity mActivity) {
		SFOnlineHelper.onCreate(mActivity, new SFOnlineInitListener() {
			@Override
			public void onResponse(String tag, String data) {
				// Tags other than success or fail are ignored.
				if (tag.equalsIgnoreCase("success")) {
					Log.e("YUWAN_MIDDLEWARE", "=== 易接sdk 初始化成功===");
				} else if (tag.equalsIgnoreCase("fail")) {
					Log.e("YUWAN_MIDDLEWARE", "=== 易接sdk 初始化失败：tag:" + tag
							+ " value:" + data + "===");
				}
			}
		});
		SFOnlineHelper.setLoginListener(mActivity, new SFOnlineLoginListener() {

			@Override
			public void onLoginFailed(String msg,
					Object loginFailedPassThroughInfo) {
				Log.e("YUWAN_MIDDLEWARE", "=== 易接sdk 登录失败，msg：" + msg
						+ "===");
				if (mLoginResponse != null) {
					mLoginResponse.onFailure("登录失败");
				}
			}

			@Override
			public void onLoginSuccess(SFOnlineUser user,
					Object loginSuccessPassThroughInfo) {
				if (isInvokeLogout)
					return;
				if (isLogout) {
					Log.e("YUWAN_MIDDLEWARE", "=== 易接sdk 登出回调到登录了===");
					return;
				}
				String productCode = user.getProductCode();
				String puid = user.getChannelUserId();
				String channelId = user.getChannelId();
				String pToken = user.getToken();
				// 判断此次返回的渠道用户与记录的渠道用户是否一致，不一致则重启
				if (!(TextUtils.isEmpty(mPuid) || mPuid.equals(puid))) {
					Intent intent = mContext
							.getBaseContext()
							.getPackageManager()
							.getLaunchIntentForPackage(
									mContext.getBaseContext().getPackageName());
					// The app relaunches through its own launch intent, then the process exits so
					// all static state, this instance included, starts fresh.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mContext.startActivity(intent);
					mContext.finish();
					System.exit(0);
					return;
				}
				mPuid = puid;
				netMap.put("sdk_appid", productCode);
				netMap.put("puid", puid);// 设置游戏中心 用户唯一id
				netMap.put("sdk_channel_id", channelId);// 设置当前渠道号
				netMap.put("pToken", pToken);
				// The login fields travel inside netMap; mLoginResponse is null if login() was
				// never called.
				SDKTools.handleLoginResult(mContext, netMap, mLoginResponse);
			}

			@Override
			public void onLogout(Object LogoutPassThroughInfo) {
				if (isInvokeLogout)
					return;
				Log.e("YUWAN_MIDDLEWARE", "=== 易接sdk 登出===");
				isLogout = true;// 注销回调
				// 延时重启应用
				new Handler(mContext.getMainLooper()).postDelayed(
						new Runnable() {
							@Override
							public void run() {
								Intent intent = mContext
										.getBaseContext()
										.getPackageManager()
										.getLaunchIntentForPackage(
												mContext.getBaseContext()
														.getPackageName());
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								mContext.startActivity(intent);
								mContext.finish();
								System.exit(0);
							}
						}, 1000);

			}
		});

	}

	@Override
	public void setExitStrategy(YW.IExitStrategy iExitCallBack) {
		this.mIExitStrategy = iExitCallBack;
	}

	@Override
	public void login(Response<String> mResponse) {
		// Stores the callback the SDK listener reports to, and clears the logout guard so
		// callbacks are handled again.
		this.mLoginResponse = mResponse;
		this.isInvokeLogout = false;
		SFOnlineHelper.login(mContext, "Login");
	}

	@Override
	public void logout() {
		// The flag is set before the SDK call, so the logout callback it may trigger is ignored
		// and causes no restart.
		isInvokeLogout = true;
		System.out.println("yijie isInvokeLogout");
		SFOnlineHelper.logout(mContext, "LoginOut");
	}

	@Override
	public void switchAccount(Response<String> mResponse) {
	}

	/**
	 * 使用map 做参数传递
	 */
	@Override
	public void pay(Order order, Response<Null> mResp) {
		System.out.println("order : " + order.toString());
		this.mPayResponse = mResp;

		// 封装支付相关的参数
		HttpTask task = new HttpTask();
		// On bad order data the pay stops here, and mPayResponse hears of the failure.
		if (!task.addDataToMap(order, netMap)) {
			Toast.makeText(mContext, "支付参数异常", Toast.LENGTH_LONG).show();
			payFailed();
			return;
		}
		// 添加角色信息
		addRoleInfoToPay();
		// The base URL comes from manifest meta-data YW_PAY_URL; the query is built from all of
		// netMap.
		String payUrl = SDKTools.getMetaData(mContext, "YW_PAY_URL") + "?"
				+ task.montagingPayChar(netMap);
		System.out.println("payUrl = " + payUrl);
		// The dialog cannot be cancelled by the user.
		ProgressDialog proDialog = ProgressDialog.show(mContext, "正在加载",
				"正在加载,请稍后", false, false);
		SDKTools.timeTast(mContext, proDialog);
		task.httpForNet(mContext, payUrl, new GetInfo() {
			@Override
			public void getInfo(String info) {
				if (!TextUtils.isEmpty(info)) {
					try {
						JSONObject json = new JSONObject(info);
						// Code 0 means success. data must then hold order_id and notify_url for
						// startPay. Any other code shows the raw body and fails the pay.
						int res = json.getInt("code");
						if (res == 0) {
							JSONObject data = json.getJSONObject("data");
							// startPay runs inside the try, so its exceptions, such as a
							// non-integer amount, also end in the catch and fail the pay.
							startPay(order, SDKTools.jsonToMap(data));
						} else {
							Toast.makeText(mContext, "" + info,
									Toast.LENGTH_SHORT).show();
							payFailed();
						}
					} catch (Exception e) {
						// Bad JSON, a missing code or data field, or a startPay error all land
						// here.
						SDKTools.returnJson(mContext, proDialog);
						payFailed();
					}
				} else {
					SDKTools.tip(mContext, proDialog);
					payFailed();
				}
			}
		});

	}

	/**
	 * 支付时角色信息传递
	 */
	private void addRoleInfoToPay() {
		// Without player info, placeholder names and server id "0" are sent; mPlayerInfo is set by
		// submitPlayerInfo.
		if (mPlayerInfo == null) {
			netMap.put("role_name", "无");
			netMap.put("server_name", "无");
			netMap.put("server_id", 0 + "");
		} else {
			if (TextUtils.isEmpty(mPlayerInfo.getRoleName())) {
				netMap.put("role_name", "无");
			} else {
				netMap.put("role_name", mPlayerInfo.getRoleName());
			}

			if (TextUtils.isEmpty(mPlayerInfo.getServerName())) {
				netMap.put("server_name", "无");
			} else {
				netMap.put("server_name", mPlayerInfo.getServerName());
			}
			netMap.put("server_id", mPlayerInfo.getServerID() + "");
		}
	}

	/**
	 * 游戏运行过程中，关键节点(如：创建角色、登录游戏、角色升级等)会调用该方法，游戏开发者可以在该方法中根据用户现在的状态，调用渠道SDK的相关接口
	 */
	@Override
	public void submitPlayerInfo(PlayerInfo params, Response<String> mResponse) {
		System.out.println("submitPlayerInfo userExtraData:" + params);
		// Success is reported before any work, whether or not params is null.
		if (mResponse != null)
			mResponse.onSuccess("游戏信息提交成功");
		if (params != null) {
			this.mPlayerInfo = params;
			String vip = params.getVip();
			if (TextUtils.isEmpty(vip))
				vip = "0";
			// The zone is fixed to "2" here and in zoneId below.
			SFOnlineHelper.setRoleData(mContext, params.getRoleID(),
					params.getRoleName(), params.getRoleLevel(), "2",
					params.getServerName());
			try {
				JSONObject data = new JSONObject();
				// A role id that is not all digits is sent as "0".
				data.put("roleId", isNum(params.getRoleID()) ? params
						.getRoleID() : "0");
				data.put("roleName", params.getRoleName());
				data.put(
						"roleLevel",
						(isNum(params.getRoleLevel()) && !"0".equals(params
								.getRoleLevel())) ? params.getRoleLevel() : "1");
				data.put("zoneId", "2");
				data.put("zoneName", params.getServerName());
				data.put("balance", "" + params.getMoneyNum());
				data.put("vip", (isNum(vip) && !"0".equals(vip)) ? vip : "1");
				data.put("partyName", "无帮派");
				data.put("roleCTime", params.getRoleCTime() + "");
				data.put("roleLevelMTime", "0");
				// 2: 创建角色，4: 角色升级
				if (2 == params.getDataType()) {
					SFOnlineHelper.setData(mContext, "createrole",
							data.toString());
				} else if (4 == params
						.getDataType()) {
					// Only a level-up stamps the change time, in whole seconds since the epoch.
					data.put("roleLevelMTime", System.currentTimeMillis() / 1000
							+ "");
					SFOnlineHelper.setData(mContext, "levelup",
							data.toString());
				} else {
					// Every dataType other than 2 and 4 is reported as entering a server.
					SFOnlineHelper.setData(mContext, "enterServer",
							data.toString());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 判断是否全为数字
	 */
	private boolean isNum(String str) {
		if (TextUtils.isEmpty(str))
			return false;
		else {
			// matches needs the whole string to be digits: "007" is true, "-1" and "12a" are
			// false; empty was rejected above.
			Pattern pattern = Pattern.compile("[0-9]*");
			Matcher match = pattern.matcher(str);
			return match.matches();
		}

	}

	@Override
	public void tryExit(Activity activity) {
		SFOnlineHelper.exit(mContext, new SFOnlineExitListener() {
			@Override
			public void onSDKExit(boolean isExit) {
				// On true the activity finishes; 1 s later the exit strategy takes over, or the
				// process exits if none is set. On false nothing happens.
				if (isExit) {
					mContext.finish();
					new Handler(mContext.getMainLooper()).postDelayed(
							new Runnable() {
								@Override
								public void run() {
									if (mIExitStrategy != null) {
										mIExitStrategy.onExitDirectly();
									} else {
										mContext.finish();
										System.exit(0);
									}
								}
							}, 1000);

				}
			}

			@Override
			public void onNoExiterProvide() {
				if (mIExitStrategy != null) {
					mIExitStrategy.onShowExitDialog();
				}
			}
		});
	}

	public static interface IConfirmInterface {
		public void onFnished();
	}

	@Override
	public void wxLoginCallBack(Intent data) {
	}

	@Override
	public void wxLoginCallBack(Intent data, Activity activity) {
	}

	/**
	 * Does nothing when no pay callback is stored.
	 */
	private void payFailed() {
		if (mPayResponse != null) {
			mPayResponse.onFailure("支付失败");
		}
	}

	final void startPay(final Order order, final Map<String, String> map) {
		// The money string must be a plain integer: "600" works, "6.00" throws
		// NumberFormatException. Count is 1, and order_id and notify_url come from the server
		// reply.
		SFOnlineHelper.pay(
				mContext,
				Integer.parseInt(order.getMoney()),
				order.getProductName(),
				1, map.get("order_id"), map.get("notify_url"),
				new SFOnlinePayResultListener() {
					@Override
					public void onOderNo(String orderNo) {
						// 取得易接服务器唯一订单号
					}

					@Override
					public void onSuccess(String noti) {
						if (mPayResponse != null) {
							mPayResponse.onSuccess(new Null());
						}
					}

					@Override
					public void onFailed(String error_msg) {
						Log.e("YUWAN_MIDDLEWARE", "=== 易接sdk 支付失败，msg："
								+ error_msg + "===");
						if (mPayResponse != null) {
							mPayResponse.onFailure("支付失败");
						}
					}
				});
	}
}
