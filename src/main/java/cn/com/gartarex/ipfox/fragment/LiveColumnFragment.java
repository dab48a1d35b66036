/*
 * Loads the live channel list from the server and shows it as category columns on the left and the
 * selected column's channels in a grid. onActivityCreated builds the device parameters and starts
 * the request. The reply is grouped into ColumnRoot columns, and a FAVORITE column backed by
 * DBManager is appended. The columns are stored in the application's columnMap under "live" and
 * shown through addFilmSortView, which opens column 0 via onCheckedChanged. Column locks and
 * channel favorites are read from and written to DBManager. The host must implement TipCallBack
 * and be a GuideActivity. Requests tagged "live" are cancelled when the view is destroyed.
 */
package cn.com.gartarex.ipfox.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.gartarex.common.utils.PhoneInfoTools;
import cn.com.gartarex.common.utils.ToastTools;
import cn.com.gartarex.common.utils.callback.TipCallBack;
import cn.com.gartarex.ipfox.GuideActivity;
import cn.com.gartarex.ipfox.IPFoxApplication;
import cn.com.gartarex.ipfox.LivePlayerActivity;
import cn.com.gartarex.ipfox.R;
import cn.com.gartarex.ipfox.WelcomeActivity;
import cn.com.gartarex.ipfox.adapter.ChannelAdapter;
import cn.com.gartarex.ipfox.adapter.LiveRootColumnAdapter;
import cn.com.gartarex.ipfox.data.HttpURLConstant;
import cn.com.gartarex.ipfox.data.IPFoxConstant;
import cn.com.gartarex.ipfox.data.SharedKit;
import cn.com.gartarex.ipfox.entity.ColumnRoot;
import cn.com.gartarex.ipfox.entity.StreamItem;
import cn.com.gartarex.ipfox.interfaces.ClickInterface;
import cn.com.gartarex.ipfox.sql.DBHelper;
import cn.com.gartarex.ipfox.sql.DBManager;
import cn.com.gartarex.ipfox.unit.CustomDialog;

import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpClientManager;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述: 直播点播的来这里（主要的）
 */

public class LiveColumnFragment extends Fragment{
	private GridView gridView;
	/**
	 * Host activity, cast in onCreate. It is used for inflating rows, DBManager access, toasts,
	 * dialogs and starting the player.
	 */
	private GuideActivity context;
    private ChannelAdapter channelAdapter;
    private LiveRootColumnAdapter liverootcolumnadapter;
    /**
     * One list instance shared with ChannelAdapter. Each column switch clears and refills it
     * rather than replacing it, so the adapter built once keeps seeing the current channels.
     */
    private List<StreamItem> streamItems = new ArrayList<StreamItem>();
    /**
     * Columns built from the latest reply, with FAVORITE always last. It stays null until a reply
     * with tv_categories has been parsed.
     */
    private List<ColumnRoot> list;
	private View rootView;
	private RadioGroup group;
	private Intent intent;
	private ListView flaglist_live;//左边的布局
	private View leftview_live;
	private TipCallBack changeCallBack;
	/**
	 * Column currently shown in the grid. Grid long presses read its caption to decide whether to
	 * reload favorites and to tag new favorites.
	 */
	private ColumnRoot tempRoot;
	private TextView empty;
	private SQLiteDatabase db;
    /**
     * Set on a click on a locked column, before the dialog opens. It is compared with the typed
     * password when the positive button is pressed.
     */
    private String sqlpwd;//==数据库查的密码
    private ImageView lock;
    /**
     * Position of the column last long-pressed. The lock and unlock dialogs read it when a button
     * is pressed.
     */
    private int longClickPosition;
    /**
     * Position of the column last clicked. The password dialog's positive button reads it later,
     * after the click handler has returned.
     */
    private int onclickposition;
    private LinearLayout progressBar;

    /**
     * Offset added to a column position to form view ids. Row text view i gets id i + 16, and the
     * grid's next-focus-left id uses the same formula, so column 2 maps to id 18.
     */
    public final int BASIC_CHANNEL_PAC_ID = 16;
    /**
     * Filled by MD5LiveChanellListLink and handed to WelcomeActivity.MD5appendParams.
     * getChanellList builds its own map and does not read this one.
     */
    private Map<String, String>  paramsLive ;


    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		KLog.i("onAttach");
		if (!(activity instanceof TipCallBack)) throw new IllegalStateException("");
    	changeCallBack=(TipCallBack) activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		KLog.i("onCreate");
		// Throws ClassCastException if the fragment is hosted by any activity other than
		// GuideActivity.
		context = (GuideActivity) getActivity();

	}
	
	/**
	 * Resolves the left column list, the channel grid, the empty-state text and the loading
	 * container. It also sets focus neighbours: moving right from the list lands on the grid.
	 */
	private void initView(View view) {
		flaglist_live = (ListView) view.findViewById(R.id.flag_list_live);
		flaglist_live.setNextFocusUpId(49);
		flaglist_live.setNextFocusRightId(R.id.chanel_list);

		gridView = (GridView) view.findViewById(R.id.chanel_list);
		gridView.setNextFocusUpId(48);
		gridView.setNextFocusRightId(48);
		empty = (TextView) view.findViewById(R.id.package_empty_tv);

        progressBar = (LinearLayout) view.findViewById(R.id.loading);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		KLog.i("Fragment1", "OnCreateView");
		// Inflated without a parent. initView runs here, so the views exist before
		// onActivityCreated starts the request whose reply uses them.
		rootView = inflater.inflate(R.layout.fragment_live_column_mobile, null);
		initView(rootView);
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		KLog.i("onViewCreated");
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public void onDestroy() {
        KLog.i("onDestroy");
		super.onDestroy();
	}
	
	@Override
	public void onDetach() {
        KLog.i("onDetach");
		super.onDetach();
	}
	
	@Override
	public void onDestroyView() {
        KLog.i("onDestroyView");
		super.onDestroyView();
        // Cancels the requests that getChanellList tags "live".
        OkHttpClientManager.getInstance().cancelTag("live");
	}
	
	@Override
	public void onStart() {
        KLog.i("onStart");
		super.onStart();
	}
	
	@Override
	public void onStop() {
        KLog.i("onStop");
		super.onStop();
	}

	@Override
	public void onResume() {
        KLog.i("onResume");
		super.onResume();
	}
	
	@Override
	public void onPause() {
        KLog.i("onPause");
		super.onPause();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
        KLog.i("onActivityCreated");
		super.onActivityCreated(savedInstanceState);
        // Order matters here. paramsLive must be filled before it is passed to MD5appendParams,
        // and the channel request is sent last.
        MD5LiveChanellListLink();
        new WelcomeActivity().MD5appendParams("http://www.tvportal.example/Protocol/Run.php", paramsLive);
        getChanellList();
	}

    /**
     * Builds the request parameters for MD5appendParams. m and s both carry the device serial, or
     * the box MAC when the serial reads "UNKNOWN". a carries the stored activation code, and p, pv
     * and tm are fixed values. Unlike getChanellList, no k entry is added.
     */
    private void MD5LiveChanellListLink(){
        paramsLive = new LinkedHashMap<>();
        if (PhoneInfoTools.getSerial().equals("UNKNOWN")){
            paramsLive.put("m", PhoneInfoTools.getBoxMac(context));
            paramsLive.put("s", PhoneInfoTools.getBoxMac(context));
        }else {
            paramsLive.put("m", PhoneInfoTools.getSerial());
            paramsLive.put("s", PhoneInfoTools.getSerial());
        }
        paramsLive.put("a", SharedKit.getActivateCode(context));
        paramsLive.put("p", "channelsList");
        paramsLive.put("pv", "2");
        paramsLive.put("tm", IPFoxConstant.TM);
    }
	

    /**
     * Sends a GET request to the channel list URL with the same device parameters plus the key k,
     * tagged "live" so onDestroyView can cancel it. The reply is parsed into columns; failures are
     * logged or shown as a toast, and the loading view is hidden in every case.
     */
    private void getChanellList(){
        KLog.i("getChanellList");
        Map<String, String> params = new LinkedHashMap<>();
        if (PhoneInfoTools.getSerial().equals("UNKNOWN")){
            params.put("m", PhoneInfoTools.getBoxMac(context));
            params.put("s", PhoneInfoTools.getBoxMac(context));
        }else {
            params.put("m", PhoneInfoTools.getSerial());
            params.put("s", PhoneInfoTools.getSerial());
        }
        params.put("a", SharedKit.getActivateCode(context));
        params.put("p", "channelsList");
        params.put("pv", "2");
        params.put("tm", IPFoxConstant.TM);
        params.put("k", IPFoxConstant.KEY);

        new OkHttpRequest.Builder()
                .url(HttpURLConstant.getChannelsList())
                .params(params)
                .addHeader("User-Agent", "okhttp/2.5.0")
                .tag("live")
                .get(new ResultCallback<String>() {
                    @Override
                    public void onError(final Request request, final Exception e) {
                        // A network error leaves list and the views as they were and shows no
                        // toast; only the loading view is hidden.
                        KLog.e("getChannelsList failed == " + e.getMessage());

                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // The reply must be a JSON object with a tv_categories object holding
                            // a tv_category array, plus a top-level tv_channel array. Without
                            // tv_categories a failure toast is shown. A JSONException from
                            // malformed text also ends in the failure toast.
                            final JSONObject object = new JSONObject(response);
                            JSONObject categories = object.optJSONObject("tv_categories");
                            if (categories != null) {
                                final JSONArray categoriesArray = categories.optJSONArray("tv_category");
                                final JSONArray channelArray = object.optJSONArray("tv_channel");
                                //1.--解析获取频道分类，并实例化  打包列表
                                List<StreamItem> liveItems = new ArrayList<>();
                                // First pass: every entry of tv_channel becomes one StreamItem,
                                // kept in reply order.
                                for (int i = 0; i < channelArray.length(); i++) {
                                    StreamItem item = new StreamItem();
                                    JSONObject objectLiveItem = channelArray.optJSONObject(i);
                                    item.setId(objectLiveItem.optString("id"));
                                    item.setNumber(objectLiveItem.optString("number"));
                                    item.setCaption(objectLiveItem.optString("caption"));
                                    item.setIcon_url(objectLiveItem.optString("icon_url"));
                                    item.setNum_past_epg_days(objectLiveItem.optString("num_past_epg_days"));
                                    item.setNum_future_epg_days(objectLiveItem.optString("num_future_epg_days"));
                                    item.setStreaming_url(objectLiveItem.optString("streaming_url"));
                                    JSONArray colums = objectLiveItem.optJSONArray("tv_categories");
                                    // Only the first entry of each channel's tv_categories is
                                    // kept. A channel listed under several categories appears only
                                    // under the first one. A channel with no entry gets a null id,
                                    // so it matches no category and is dropped.
                                    JSONObject firstColum = colums == null ? null : colums.optJSONObject(0);
                                    String columnId = firstColum == null ? null : firstColum.optString("tv_category_id");
                                    item.setTv_categories(columnId);
                                    liveItems.add(item);
                                }
                                //2.--解析获取赋值点播打包的标题，此时就可以根据ID给点播打包赋值想要的频道内容
                                list = new ArrayList<>();
                                // Second pass: each category collects the channels whose stored
                                // category id equals its own id, by a linear scan. With 10
                                // categories and 200 channels that is 2000 comparisons, and each
                                // column keeps the reply order of its channels.
                                for (int i = 0; i < categoriesArray.length(); i++) {
                                    ColumnRoot root = new ColumnRoot();
                                    JSONObject objectLiveRoot = categoriesArray.optJSONObject(i);
                                    root.setCaption(objectLiveRoot.optString("caption"));
                                    // The server password is kept on the column. The lock checks
                                    // in addFilmSortView, however, query DBManager, not this
                                    // field.
                                    root.setPassword(objectLiveRoot.optString("password"));
                                    root.setIcon_url(objectLiveRoot.optString("icon_url"));
                                    root.setId(objectLiveRoot.optString("id"));
                                    //创建频道集合，接收从频道分类得到的频道内容
                                    List<StreamItem> tempLiveItems = new ArrayList<>();
                                    for (int j = 0; j < liveItems.size(); j++) {
                                        StreamItem tempitem = liveItems.get(j);
                                        if (objectLiveRoot.optString("id").equals(liveItems.get(j).getTv_categories()))
                                            tempLiveItems.add(tempitem);
                                    }
                                    root.setList(tempLiveItems);
                                    list.add(root);
                                }
                                //3.--给点播打包赋值完成，后需要手动添加一个点播的“收藏打包”，便于显示点播打包中的收藏内容
                                ColumnRoot root = new ColumnRoot();
                                root.setCaption("FAVORITE");
                                root.setIcon_url("");
                                root.setId("-1");
                                root.setList(new ArrayList<StreamItem>());
                                list.add(root);
                                //4.--存储
                                IPFoxApplication.getInstance().columnMap.put("live", list);

                                // Runs only after list is complete, since the adapter and
                                // onCheckedChanged(0) read it.
                                addFilmSortView();
                            } else {
                                ToastTools.showToast(context, getString(R.string.get_data_failed));
                            }
                        } catch (JSONException e) {
                            KLog.e(e.getMessage());
                            ToastTools.showToast(context, getString(R.string.get_data_failed));
                        }

                        // Runs after both a successful parse and a parse failure, so the loading
                        // view never stays up after a reply.
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }
	//添加左侧分类
    private void addFilmSortView() {
             // One row view is inflated per column only to configure it; none is added to
             // flaglist_live. The adapter is created on the first pass for each list view, with
             // the list of this reply, and set again on each pass.
             // lock refers to the lock icon of the last row inflated here until a long press
             // points it at the pressed row, whose icon the dialogs below change.
             for (int i = 0; i < list.size(); i++) {
                 leftview_live = LayoutInflater.from(context).inflate(
                         R.layout.package_item2, flaglist_live, false);
                 leftview_live.setFocusableInTouchMode(true);
                 TextView radio_live = (TextView) leftview_live
                         .findViewById(R.id.radio_live);
                 lock = (ImageView) leftview_live
                         .findViewById(R.id.lock);
                 radio_live.setTextSize(26);
                 radio_live.setHeight(110);
                 // Gives row i the view id i + BASIC_CHANNEL_PAC_ID, the same value
                 // onCheckedChanged sets as the grid's left focus target.
                 radio_live.setId(i + BASIC_CHANNEL_PAC_ID);
                 if (liverootcolumnadapter == null || flaglist_live.getAdapter() == null) {
                     liverootcolumnadapter = new LiveRootColumnAdapter(context, list, new ClickInterface() {
                         @Override
                         public void onClick(View view, final int position) {
                              // Saved in a field because the password dialog's button runs after
                              // this handler returns.
                              onclickposition=position;
                             // Lock state comes from the local database by column id, not from the
                             // password in the reply.
                             boolean isLocked = DBManager.getInstance(context).isLock(list.get(position).getId());
                             if (isLocked) {
                                 Log.i("Tracer", "Onclick==============");
                                 // The stored password is loaded now. A match in the dialog opens
                                 // the column; a mismatch shows an error toast. The dialog is
                                 // dismissed in both cases.
                                 sqlpwd = DBManager.getInstance(context).queryColumnPwd(list.get(position).getId());
                                 final CustomDialog.Builder builder = new CustomDialog.Builder(context);
                                 builder.setTitle(R.string.dialog_title);
                                 builder.setPositiveButton(R.string.sure,
                                         new DialogInterface.OnClickListener() {
                                             public void onClick(DialogInterface dialog, int which) {
                                                 Log.i("TracerPPPP", "password check");
                                                 if (builder.getpwd().equals(sqlpwd) ) {
                                                     onCheckedChanged(onclickposition);
                                                       dialog.dismiss();
                                                 } else {
                                                     dialog.dismiss();
                                                     Toast.makeText(context, R.string.error_pwd_meaagse, Toast.LENGTH_SHORT).show();
                                                 }

                                             }
                                         });
                                 builder.setNegativeButton(R.string.cancel,
                                         new DialogInterface.OnClickListener() {
                                             public void onClick(DialogInterface dialog, int which) {
                                                 dialog.dismiss();
                                             }
                                         });
                                 builder.create().show();
                             }else{
                                 // An unlocked column switches immediately, with no dialog.
                                 onCheckedChanged(position);
                             }
                             Log.i("TracerLive", "选中接口栏目名称=="+list.get(position).getCaption());
                         }

                         @Override
                         public void onLongClick(View view, int position) {
                             // The long-press dialogs read longClickPosition and lock when a button
                             // is pressed, not the position captured here.
                             longClickPosition=position;
                             // Points lock at the pressed row's icon, so the dialog buttons below
                             // show or hide the right icon.
                             lock = (ImageView) view.findViewById(R.id.lock);
                             boolean isLocked = DBManager.getInstance(context).isLock(list.get(position).getId());
                             Log.i("TracerLiveF", "isLocked==" + isLocked+"----"+list.get(position).getId());
                             Log.i("TracerLive", "长按接口栏目名称=="+list.get(position).getCaption()+"--position=="+position);
                             // A locked column gets an unlock dialog. The correct password removes
                             // the database lock for the column at longClickPosition and hides its
                             // icon.
                             if (isLocked) {
                                 final String lockPwd = DBManager.getInstance(context).queryColumnPwd(list.get(position).getId());
                                 final CustomDialog.Builder unlockBuilder = new CustomDialog.Builder(context);
                                 unlockBuilder.setTitle(R.string.dialog_title);
                                 unlockBuilder.setPositiveButton(R.string.sure,
                                         new DialogInterface.OnClickListener() {
                                             public void onClick(DialogInterface dialog, int which) {
                                                 if (unlockBuilder.getpwd() != null && unlockBuilder.getpwd().equals(lockPwd)) {
                                                     DBManager.getInstance(context).delLock(list.get(longClickPosition).getId());
                                                     lock.setVisibility(View.INVISIBLE);
                                                     liverootcolumnadapter.notifyDataSetChanged();
                                                     dialog.dismiss();
                                                 } else {
                                                     dialog.dismiss();
                                                     Toast.makeText(context, R.string.error_pwd_meaagse, Toast.LENGTH_SHORT).show();
                                                 }
                                             }
                                         });
                                 unlockBuilder.setNegativeButton(R.string.cancel,
                                         new DialogInterface.OnClickListener() {
                                             public void onClick(DialogInterface dialog, int which) {
                                                 dialog.dismiss();
                                             }
                                         });
                                 unlockBuilder.create().show();
                             } else {
                                 final CustomDialog.Builder builder = new CustomDialog.Builder(context);
                                 builder.setTitle(R.string.dialog_title);
                                 builder.setPositiveButton(R.string.sure,
                                         new DialogInterface.OnClickListener() {
                                             public void onClick(DialogInterface dialog, int which) {
                                                 if (builder.getpwd() !=null && !builder.getpwd().equals("") && builder.getpwd().length() == 6) {
                                                     DBHelper dbHelper = new DBHelper(context);
                                                     db = dbHelper.getWritableDatabase();
                                                     dbHelper.onUpgrade(db, 100, 101);
                                                     dbHelper.close();
                                                     // The typed password is put on the in-memory column,
                                                     // and that column is saved through addColumnRoot.
                                                     // Later isLock and queryColumnPwd calls read it back
                                                     // from the database.
                                                     list.get(longClickPosition).setPassword(builder.getpwd());
                                                     DBManager.getInstance(context).addColumnRoot(list.get(longClickPosition));
                                                     lock.setVisibility(View.VISIBLE);
                                                     liverootcolumnadapter.notifyDataSetChanged();
                                                     dialog.dismiss();
                                                 } else {
                                                     Toast.makeText(context, R.string.error_pwd_meaagse, Toast.LENGTH_SHORT).show();
                                                 }

                                             }
                                         });
                                 builder.setNegativeButton(R.string.cancel,
                                         new DialogInterface.OnClickListener() {
                                             public void onClick(DialogInterface dialog, int which) {
                                                 dialog.dismiss();
                                             }
                                         });
                                 builder.create().show();
                             }
                             // Runs right after the dialog is shown, without waiting for it. The
                             // host is told the long-pressed column id whatever the dialog
                             // outcome.
                             if (changeCallBack != null && list != null && list.size() != 0)
                                 changeCallBack
                                         .changeTipsLive(list.get(position)
                                                 .getId());
                         }
                    });
                 }
                 flaglist_live.setAdapter(liverootcolumnadapter);
            }
	         // After the loop, focus goes to the column list with row 0 selected. Column 0 is then
	         // opened; list holds at least the FAVORITE column, so index 0 exists.
	         flaglist_live.setFocusable(true);
	         flaglist_live.requestFocus();
	         flaglist_live.setSelection(0);
	         flaglist_live.setItemsCanFocus(true);
	         flaglist_live.setClickable(true);
	         onCheckedChanged(0);
	     }

    private List<ColumnRoot> addColumnList() {
		return DBManager.getInstance(context).queryColumn();
	}
	//3.获取点播打包收藏的内容
	private List<StreamItem> addFavList() {
		// Queried fresh on each call, so the FAVORITE column reflects the database at the moment
		// it is opened or refreshed.
		return DBManager.getInstance(context).queryStreams();
	}

    //3.---从数据库中获取密码
    private String getPwdValue(int position) {
        // Ignores position and returns the password loaded by the most recent click on a locked
        // column.
        return sqlpwd;
    }


    //5.点播分类的切换，这里是主处理处============
    public void onCheckedChanged(final int position) {
        KLog.i("套餐 == "+(position - BASIC_CHANNEL_PAC_ID));
        //当你点中一个左侧分类的时候，就会给点播打包赋值了
        tempRoot = list.get(position);

            // The FAVORITE column, id "-1", is filled from the database. Every other column copies
            // its own channel list from the reply.
            if (!tempRoot.getId().equals("-1")) {
                streamItems.clear();
                streamItems.addAll(tempRoot.getList());
            } else {
                streamItems.clear();
                streamItems.addAll(addFavList());
            }


        // The empty-state text is shown when the chosen column has no channels, for example an
        // unused category or no favorites yet.
        if (streamItems.isEmpty() || streamItems.size() == 0) {
                empty.setVisibility(View.VISIBLE);
            } else {
                empty.setVisibility(View.GONE);
            }
            // The adapter and its ClickInterface are created once per grid view. They read the
            // tempRoot and streamItems fields at click time, so they follow later column switches.
            if (channelAdapter == null || gridView.getAdapter() == null) {
                // A tap through the adapter reports the channel id to the host. It then starts
                // LivePlayerActivity with the channel's category id and the StreamItem itself as
                // extras.
                channelAdapter = new ChannelAdapter(context, streamItems, new ClickInterface() {
                    @Override
                    public void onClick(View view, final int position) {

                        Log.i("TracerLive","gridView-接口-onClick");// 点击
                        if (changeCallBack != null && streamItems != null && streamItems.size() != 0)
                            changeCallBack
                                    .changeTipsLive(streamItems.get(position)
                                            .getId());
                        intent = new Intent();
                        intent.setClass(context, LivePlayerActivity.class);
                        intent.putExtra("tv_category_id", streamItems.get(position).getTv_categories());
                        intent.putExtra("stream_item", streamItems.get(position));
                        context.startActivity(intent);
                    }

                    @Override
                    public void onLongClick(final View view, int position) {
                        Log.i("TracerLive","gridView-接口-onLongClick");
                        // A long press toggles the favorite. An existing favorite is deleted and
                        // its star hidden; inside FAVORITE the list is reloaded so the removed
                        // channel disappears. Otherwise the channel is added under the current
                        // column's caption and its star shown.
                        StreamItem streamItem = streamItems.get(position);
                        // 添加收藏或者取消收藏
                        boolean isChecked = DBManager.getInstance(context)
                                .isFavorite(streamItem.getId());
                        ImageView iv = (ImageView) view.findViewById(R.id.fav);
                        if (changeCallBack != null && streamItems != null && streamItems.size() != 0)
                            changeCallBack
                                    .changeTipsLive(streamItems.get(position)
                                            .getId());
                        if (isChecked) {
                            DBManager.getInstance(context).delFavorite(streamItem.getId());
                            iv.setVisibility(View.INVISIBLE);
                            if (tempRoot.getCaption().equals("FAVORITE")) {
                                streamItems.clear();
                                streamItems.addAll(addFavList());

                                channelAdapter.notifyDataSetChanged();
                            }
                        } else {
                            DBManager.getInstance(context).addFavorite(streamItem, tempRoot.getCaption());
                            iv.setVisibility(View.VISIBLE);
                        }
                        if (changeCallBack != null && streamItems != null && streamItems.size() != 0)
                            changeCallBack
                                    .changeTipsLive(streamItems.get(position)
                                            .getId());
                        // 刷新adapter
                        channelAdapter.notifyDataSetChanged();
                    }
                });
                gridView.setAdapter(channelAdapter);
            } else {
                // The grid already has this adapter, so a notify is enough for it to redraw from
                // the refilled streamItems.
                channelAdapter.notifyDataSetChanged();
            }
        //这个是点击gridView条目，直接跳转直播
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Log.i("TracerLive","gridView--setOnItemClickListener");
                    if (changeCallBack != null && streamItems != null && streamItems.size() != 0)
                        changeCallBack
                                .changeTipsLive(streamItems.get(position)
                                        .getId());
                    intent = new Intent();
                    intent.setClass(context, LivePlayerActivity.class);
                    intent.putExtra("tv_category_id", streamItems.get(position).getTv_categories());
                    intent.putExtra("stream_item", streamItems.get(position));
                    context.startActivity(intent);

                }
        });
        //这个是长按gridView条目，把收藏直接按上
            gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view,
                                               int position, long id) {
                    Log.i("TracerLive","gridView--onItemLongClick");
                    StreamItem streamItem = streamItems.get(position);
                    // 添加收藏或者取消收藏
                    boolean isChecked = DBManager.getInstance(context)
                            .isFavorite(streamItem.getId());
                    ImageView iv = (ImageView) view.findViewById(R.id.fav);
                    if (isChecked) {
                        DBManager.getInstance(context).delFavorite(
                                streamItem.getId());
                        iv.setVisibility(View.INVISIBLE);
                        if (tempRoot.getCaption().equals(
                                "FAVORITE")) {
                            Log.i("TracerLive","tempRoot.getCaption()--onItemLongClick--"+tempRoot.getCaption());
                            streamItems.clear();
                            streamItems.addAll(addFavList());
                            channelAdapter.notifyDataSetChanged();
                        }
                    } else {
                        DBManager.getInstance(context).addFavorite(streamItem, tempRoot.getCaption());
                        iv.setVisibility(View.VISIBLE);
                    }
                    if (changeCallBack != null && streamItems != null && streamItems.size() != 0)
                        changeCallBack
                                .changeTipsLive(streamItems.get(position)
                                        .getId());
                    return true;
                }
        });

		// Focus moves to the first channel at the top of the grid.
		gridView.clearFocus();
		gridView.requestFocus();
		gridView.setSelection(0);
		gridView.smoothScrollToPositionFromTop(0,0);
		// Moving left from the grid targets the id of the selected column's row text view. For
		// example, position 3 gives id 19.
		gridView.setNextFocusLeftId(position + BASIC_CHANNEL_PAC_ID);
	}



}
