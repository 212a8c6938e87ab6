/*
 * Shows the stored block list of numbers in a paged ListView and lets the user add, re-mode and
 * delete entries through dialogs. fillData reads one page from BlackNumberDao on a worker thread
 * and appends it to infos on the UI thread. Scrolling to the end advances offset and loads again.
 * Each dialog writes through the dao first, then patches infos in place and calls
 * notifyDataSetChanged rather than reloading. The dialog, ok, cancel, checkbox and text fields are
 * reassigned by whichever dialog opened last, and their click handlers read them at click time.
 */
package com.ralrezo.mobilesafe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrezo.mobilesafe.db.dao.BlackNumberDao;
import com.ralrezo.mobilesafe.domain.BlackNumberInfo;

import java.util.List;

public class CallSmsSafeActivity extends Activity implements
		OnClickListener, OnItemClickListener, OnScrollListener {
	
	public static final String TAG = "CallSmsSafeActivity";
	private ListView lv_callsms_safe;
	private Button add_black_number;
	/**
	 * Null until the first fillData callback runs on the UI thread. After that every page is
	 * appended to this same list, which is also the adapter's backing data.
	 */
	private List<BlackNumberInfo> infos;
	private Button ok;
	private Button cancel;
	private CheckBox cb_number;
	private BlackNumberDao dao;
	private MyAdapter adapter;
	private EditText et_black_number;
	private CheckBox cb_sms;
	/**
	 * Shared by the add, update and delete dialogs. Each cancel and ok handler dismisses whatever
	 * dialog this holds when clicked, which is the one created most recently.
	 */
	private AlertDialog dialog;
	private TextView text_loading;
	private LinearLayout ll_loading;
	/**
	 * Paging state: offset is the stored index of the last page loaded, moved with each add and
	 * delete; maxnumber is the page size.
	 */
	private int offset=0;
	private int maxnumber=20;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_FLING:
			break;
		case SCROLL_STATE_IDLE:
			// load the next page once the last item is visible
			int lastpoint=lv_callsms_safe.getLastVisiblePosition();
			// Example with page size 20: after the first load, infos holds indices 0 to 19.
			// Stopping with index 19 visible moves offset to 20 and fetches the next 20 rows.
			if(lastpoint==infos.size()-1){
				offset+=maxnumber;
				fillData();
			}
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			break;

		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	
	public class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// getItem and getItemId return fixed values. Rows are addressed only by position into
			// infos, as onItemClick and the delete handler do.
			return infos.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = null;
			ViewHolder holder = null;
			
			// Reuses a recycled row and its cached ViewHolder, so findViewById runs only when a
			// row is first inflated.
			if(convertView==null){
				view = View.inflate(getApplicationContext(), R.layout.list_item_callsms, null);
				holder = new ViewHolder();
				holder.tv_number = view.findViewById(R.id.tv_black_number);
				holder.tv_mode = view.findViewById(R.id.tv_black_mode);
				holder.iv_delete = view.findViewById(R.id.iv_delete);
				view.setTag(holder);
			}else{
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			
			holder.tv_number.setText(infos.get(position).getNumber());
			
			String mode = infos.get(position).getMode();
			// Modes "1" and "2" each get their own label. Any other value, including "3" and null,
			// falls through to the third label.
			if("1".equals(mode)){
				holder.tv_mode.setText("\u7535\u8bdd\u62e6\u622a");
			}else if("2".equals(mode)){
				holder.tv_mode.setText("\u77ed\u4fe1\u62e6\u622a");
			}else{
				holder.tv_mode.setText("\u5168\u90e8\u62e6\u622a");
			}
			// A new listener is attached on each bind, so the captured position matches the row
			// this recycled view currently shows.
			holder.iv_delete.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Builder builder = new Builder(CallSmsSafeActivity.this);
					View view = View.inflate(CallSmsSafeActivity.this, R.layout.dialog_delete_confirm, null);
					Button ok = view.findViewById(R.id.ok);
					Button cancle = view.findViewById(R.id.cancel);
					cancle.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					ok.setOnClickListener(new OnClickListener() {
						@SuppressLint("NewApi")
						@Override
						public void onClick(View v) {
							// Removes the entry from the store, then from the list at the same
							// position. Example: with offset 20 and 40 rows loaded, the next load
							// would start at 40. After one delete, the stored row that was at 40
							// sits at 39, which offset-- makes the next start.
							dao.delete(infos.get(position).getNumber());
							infos.remove(position);
							offset--;
							adapter.notifyDataSetChanged();
							dialog.dismiss();
						}
					});
					dialog = builder.create();
					dialog.setView(view, 0, 0, 0, 0);
					dialog.show();
				}
			});
			
			return view;
		}
		
	}
	
	static class ViewHolder{
		TextView tv_number;
		TextView tv_mode;
		ImageView iv_delete;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_call_sms_safe);
		
		lv_callsms_safe = findViewById(R.id.lv_callsms_safe);
		add_black_number = findViewById(R.id.add_black_number);
		ll_loading = findViewById(R.id.ll_loading);
		text_loading = ll_loading.findViewById(R.id.text_loading);
		add_black_number.setOnClickListener(this);
		dao = new BlackNumberDao(this);
		fillData();
		lv_callsms_safe.setOnItemClickListener(this);
		lv_callsms_safe.setOnScrollListener(this);
	}

	private void fillData() {
		ll_loading.setVisibility(View.VISIBLE);
		// The store is read off the UI thread; the list and views change only inside runOnUiThread.
		new Thread(){
			public void run() {
				// Runs off the UI thread and reads offset and maxnumber when the thread runs, not
				// when fillData was called.
				final List<BlackNumberInfo> part = dao.findAllPart(offset,maxnumber);
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// The first page becomes infos itself. Later pages are appended, so
						// earlier rows keep their positions.
						if(infos==null){
							infos = part;
						}else{
							infos.addAll(part);
						}
						// A second query with the same offset decides the footer text: when it
						// returns no rows, text_loading gets a different message. ll_loading is
						// hidden just below either way.
						if(dao.findAllPart(offset,maxnumber).size()==0){
							text_loading.setText("\u6ca1\u6709\u8981\u52a0\u8f7d\u7684\u4e86");
						}
						ll_loading.setVisibility(View.GONE);
						// The adapter is created and attached only on the first load; later loads
						// just notify it.
						if(adapter==null){
							adapter = new MyAdapter();
							lv_callsms_safe.setAdapter(adapter);
						}else{
							adapter.notifyDataSetChanged();
						}
					}
				});
			};
		}.start();
	}

	@Override
	public void onClick(View v) {
		// Handles clicks on add_black_number, the only view registered with this listener.
		Builder builder = new Builder(this);
		View view = View.inflate(this, R.layout.dialog_add_blacknumber, null);
		et_black_number = view.findViewById(R.id.et_black_number);
		cb_number = view.findViewById(R.id.cb_number);
		cb_sms = view.findViewById(R.id.cb_sms);
		ok = view.findViewById(R.id.ok);
		cancel = view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ok.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				final String blackNumber = et_black_number.getText().toString().trim();
				// The number is trimmed first, so input of only spaces counts as empty. It is
				// rejected with a toast and the dialog stays open.
				if(TextUtils.isEmpty(blackNumber)){
					Toast.makeText(getApplicationContext(), "\u8bf7\u8f93\u5165\u9ed1\u540d\u5355\u53f7\u7801", Toast.LENGTH_SHORT).show();
				}else{
					String mode;
					// Both checkboxes give "3", only cb_number gives "1", and only cb_sms gives
					// "2". With neither checked, the handler returns early and nothing is written.
					if(cb_number.isChecked()&&cb_sms.isChecked()){
						mode="3";
					}else if(cb_number.isChecked()){
						mode="1";
					}else if(cb_sms.isChecked()){
						mode="2";
					}else{
						Toast.makeText(getApplicationContext(), "\u8bf7\u9009\u62e9\u62e6\u622a\u6a21\u5f0f", Toast.LENGTH_SHORT).show();
						return;
					}
					dao.add(blackNumber, mode);
					BlackNumberInfo info = new BlackNumberInfo();
					info.setNumber(blackNumber);
					info.setMode(mode);
					// Inserted at index 0, above every loaded row, so all existing rows shift down
					// one position.
					infos.add(0, info);
					offset++;
					adapter.notifyDataSetChanged();
					dialog.dismiss();
				}
				
			}
		});
		dialog = builder.create();
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		Builder builder = new Builder(this);
		View updateView = View.inflate(this, R.layout.dialog_update_blacknumber, null);
		et_black_number = updateView.findViewById(R.id.et_black_number);
		// The number is captured when the dialog opens and the update uses this value, so edits
		// typed into et_black_number are not read.
		final String blackNumber = infos.get(position).getNumber();
		et_black_number.setText(blackNumber);
		cb_number = updateView.findViewById(R.id.cb_number);
		cb_sms = updateView.findViewById(R.id.cb_sms);
		ok = updateView.findViewById(R.id.ok);
		cancel = updateView.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ok.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				String mode;
				if(cb_number.isChecked()&&cb_sms.isChecked()){
					mode="3";
				}else if(cb_number.isChecked()){
					mode="1";
				}else if(cb_sms.isChecked()){
					mode="2";
				}else{
					Toast.makeText(getApplicationContext(), "\u8bf7\u9009\u62e9\u62e6\u622a\u6a21\u5f0f", Toast.LENGTH_SHORT).show();
					return;
				}
				dao.update(blackNumber, mode);
				BlackNumberInfo info = new BlackNumberInfo();
				info.setNumber(blackNumber);
				info.setMode(mode);
				// Replaces the row at the clicked position with a fresh BlackNumberInfo holding
				// the same number and the new mode, matching what dao.update was given.
				infos.set(position, info);
				adapter.notifyDataSetChanged();
				dialog.dismiss();
			}
		});
		dialog = builder.create();
		dialog.setView(updateView, 0, 0, 0, 0);
		dialog.show();
		
	}

}
