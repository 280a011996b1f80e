/*
 * Shows the reviews of one shop in a paged list with a status footer, and lets a logged-in user
 * post, delete and report reviews. Every server request goes through getReplyThread, which shows a
 * progress dialog, runs one JsonData call on a new worker thread and posts an integer result code
 * in Message.arg1 to a freshly built Handler that turns the code into UI changes on the main
 * thread. The worker and the UI share the review list, the isFooter flag, startNumber and the
 * login email kept in ShopListActivity.logonEmail. The order of calls matters: onCreateView reads
 * the shop from the arguments, then onActivityCreated runs init, which finds views, builds the
 * listeners and footer and starts the first load, and only then addListener.
 */
package com.alletix.deliciousbusan.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.android.gms.ads.AdView;
import com.alletix.deliciousbusan.R;
import com.alletix.deliciousbusan.adapter.ReviewAdapter;
import com.alletix.deliciousbusan.adapter.ShopListAdapter;
import com.alletix.deliciousbusan.bean.ReviewBean;
import com.alletix.deliciousbusan.bean.ShopBean;
import com.alletix.deliciousbusan.bean.ShopReviewBean;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.common.Constant;
import com.alletix.deliciousbusan.data.JsonData;
import com.alletix.deliciousbusan.dialog.CustomDesignDialog;
import com.alletix.deliciousbusan.dialog.MyDialog;
import com.alletix.deliciousbusan.sherlock.LoginActivity;
import com.alletix.deliciousbusan.sherlock.ShopListActivity;
import com.alletix.deliciousbusan.sign.Sign;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopReviewFragment extends Fragment implements View.OnClickListener, AbsListView.OnScrollListener {
    public static final int CHECK_NICK = 0;
    public static final int INSERT_NICK = 1;
    public static final int LOGIN_NICK = 2;
    private static final int INSERT__REPLY = 0;
    private static final int DELETE_REPLY = 1;
    public static final int REPORT_REPLY = 2;
    public static final int ADD_REPLY = 3;
    public static final int FIND_PASSWORD = 4;
    private static final int DEFAULT_REPLY = -1;
    /**
     * Page step for infinite scrolling: each time the list bottom is reached, startNumber grows by
     * this amount before the next page is requested.
     */
    private static int MAXRESULT = 30;
    /**
     * Offset of the next page to fetch; onScroll raises it and setLayout sets it back to 0
     * whenever the whole list is rebuilt.
     */
    private int startNumber = 0;
    private MyDialog pDialog;
    private EditText et_reply_contents;
    private Button bt_reply_send;
    private CustomDesignDialog cdd;
    private ListView lv_reply;
    private ReviewAdapter fra;
    private List<ReviewBean> data;
    private View listFooterView;
    private TextView tv_list_footer;
    private ProgressBar pb_list_footer;
    private SharedPreferences sp;
    private Thread replyThread;
    private Handler handler;
    /**
     * Static so that the static makeToastToTopCenter can reach them; both are set in the lifecycle
     * callbacks below before any toast is shown.
     */
    private static Context mContext;
    private static View mainView;
    private AdView adView = null;

    private View.OnClickListener onDeleteClickListener;
    private View.OnClickListener onReportClickListener;

    // 더 불러올 리뷰가 있는지 여부
    private boolean isFooter = true;

    /**
     * Both start as placeholders and are overwritten in onCreateView from the ShopBean passed in
     * the arguments.
     */
    private int shopId = 100;
    private int shopType = -1;

    private ShopBean shopData;

    boolean mReturningWithResultForSNSLogin = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        cdd = new CustomDesignDialog(mContext);
        Log.i("test", "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_review, container, false);
        // The arguments must hold a ShopBean under "data"; its type and content id become shopType
        // and shopId, and every server call below uses them.
        shopData = (ShopBean) getArguments().get("data");
        shopType = shopData.getShopType();
        shopId = shopData.getContents_id();
        Log.i("test", "onCreateView");
        return mainView;
    }

    /**
     * Runs after onCreateView, so mainView is already inflated when init looks up its child views.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Activity가 Create 된 후 작업
        this.init();
        this.addListener();
    }

    /**
     * Sets up the reply box, the send-button colouring, the delete and report listeners and the
     * list footer, then starts the first load with DEFAULT_REPLY.
     */
    private void init() {
        // An empty string stored as the default means nobody is logged in; every login check in
        // this class compares logonEmail with "".
        sp = mContext.getSharedPreferences("ShopReview", Context.MODE_PRIVATE);
        ShopListActivity.logonEmail = sp.getString("email", "");



        et_reply_contents = (EditText) mainView.findViewById(R.id.et_reply_content);
        bt_reply_send = (Button) mainView.findViewById(R.id.bt_reply_send);
        lv_reply = (ListView) mainView.findViewById(R.id.lv_reply);

        // 터치해서 이동할때 mail이 없으면 로그인페이지로 포커스 이동
        et_reply_contents.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                System.out.println("###########################onlick###########");

                // An empty email means no login: when the finger lifts, the keyboard is hidden and
                // the login screen opens. Returning false lets the EditText handle the touch as usual.
                if(event.getAction() == MotionEvent.ACTION_UP && ShopListActivity.logonEmail.equals("")){



                    System.out.println("###ShopListActivity.logonEmail.equals###");


                    InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    Common.trasitionToNext(getActivity());

                }


                return false;
            }
        });

        // The send button gets the highlight colour as soon as any character is typed, including
        // spaces only, while onClick trims the text, so "  " colours the button but still gets the
        // EMPTY_BODY toast.
        et_reply_contents.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(s.toString().length() > 0){
                    bt_reply_send.setTextColor(getResources().getColor(R.color.send_review_button));

                }else{
                    bt_reply_send.setTextColor(getResources().getColor(R.color.gray));
                }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The delete button's tag holds the Integer id that is passed on as _id, and the handler
        // later removes that same id from the adapter on success.
        this.onDeleteClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getReplyThread(DELETE_REPLY, (Integer) v.getTag(), getString(R.string.DELETING_REVIEW), null);
            }

        };

        // The report button carries the review position and the reviewer email as keyed tags; with
        // no login the user gets a toast and is sent to the login screen instead of the dialog.
        this.onReportClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!ShopListActivity.logonEmail.equals("")) {

                    int reviewItemPosition = (Integer) v.getTag(R.string.SET_TAG_REPORT_POSITION);
                    String reviewerEmail = (String) v.getTag(R.string.SET_TAG_REPORT_REVIEWER_EMAIL);
                    showReportDialog(reviewItemPosition, reviewerEmail);

                } else {

                    makeToastToTopCenter(getString(R.string.MUST_BE_USE_AFTER_LOGIN), Toast.LENGTH_SHORT);
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    Common.trasitionToNext(getActivity());
                }

            }
        };

        // The footer shows either a spinner while more reviews load, a "last review" note, or an
        // invitation to write the first review, depending on changeFooter.
        LayoutInflater listInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listFooterView = listInflater.inflate(R.layout.review_footer, null);
        tv_list_footer = (TextView) listFooterView.findViewById(R.id.tv_reply_list_footer);
        pb_list_footer = (ProgressBar) listFooterView.findViewById(R.id.pb_reply_list_footer);
        listFooterView.setFocusable(true);

        // The footer is added here, before setLayout sets the adapter, because ListView on older
        // Android versions only accepts footers added before setAdapter.
        lv_reply.addFooterView(listFooterView);
        getReplyThread(DEFAULT_REPLY,shopId);

    }

    private void initAdam() {
    }

    private void initAdMob() {
    }

    /**
     * Builds a new ReviewAdapter over the current data and the current login email, so the list
     * reflects the latest email; paging starts again from 0 because the adapter now holds only the
     * first page.
     */
    private void setLayout() {
        try {
            changeFooter(isFooter);
            startNumber = 0;
            fra = new ReviewAdapter(mContext, data, ShopListActivity.logonEmail, onDeleteClickListener, onReportClickListener);
            lv_reply.setAdapter(fra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addListener() {
        bt_reply_send.setOnClickListener(this);
        lv_reply.setOnScrollListener(this);
    }

    /**
     * Shortcut that uses the generic loading text and no ReviewBean; any exception thrown while
     * starting the request is ignored.
     */
    private void getReplyThread(final int action, final int _id) {
        try {
            getReplyThread(action, _id, getString(R.string.LOADING_DATA), null);
        } catch (Exception e) {
        }
    }

    /**
     * The action picks which JsonData call the worker makes; _id is the shop id for loads and
     * inserts, the review id for deletes and the list position for reports, and vo is only read by
     * REPORT_REPLY.
     */
    private void getReplyThread(final int action, final int _id, final String loadingMSG, final ReviewBean vo) {

        // The first request always opens the dialog; later ones reopen it unless they are
        // ADD_REPLY, so scrolling to the bottom does not block the screen with a dialog.
        if (pDialog == null) {
            pDialog = MyDialog.show(this.mainView.getContext(), "", "", true, true, null);
            pDialog.show();
        } else if (!pDialog.isShowing() && action != ADD_REPLY) {
            pDialog.show();  // 열려있지 않으면 새로 열고 열려있으면 그냥 냅둔다
        }


        // Pressing back closes the dialog and interrupts the worker; the worker then notices the
        // interrupt in threadStop and reports code 400, which the handler ignores.
        pDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    replyThread.interrupt();
                }
                return false;
            }
        });

        // A new Handler is built on every call and stored in the shared field that the worker
        // reads when it finishes; it always dismisses the progress dialog first, whatever the
        // result.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                // arg1 holds either a code set by the worker itself (-1, 0, 1, 3, -2, -4, 400,
                // 10000) or the raw value returned by deleteReply or reportReply.
                switch (msg.arg1) {
                    // Any exception in the worker ends here: the alert's accept button closes the
                    // whole activity with the back transition.
                    case -1:
                        try {
                            AlertDialog alert = new AlertDialog.Builder(mContext).create();
                            alert.setMessage(getString(R.string.NETWORK_ERROR_MSG));
                            alert.setButton(getString(R.string.BTN_ACCEPT), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    getActivity().finish();
                                    Common.trasitionToBack(getActivity());
                                }
                            });
                            alert.setTitle(getText(R.string.title_activity_main));
                            alert.setIcon(R.drawable.ic_launcher_144);
                            alert.show();
                        } catch (Exception e) {
                        }
                        break;
                    // Initial load finished: the list and footer are built from data.
                    case 0:
                        setLayout();
                        break;
                    // A new review was stored and the first page reloaded; the list is rebuilt,
                    // the box cleared, and the review count in the shop list row goes up by one.
                    case 1:
                        setLayout();
                        et_reply_contents.setText("");
                        makeToastToTopCenter(getString(R.string.REGISTER_REVIEW), Toast.LENGTH_SHORT);

                        try {
                            // Keeps the count shown in the shop list row in step without a reload;
                            // any exception while doing so is ignored so that the list update and
                            // toast still stand.
                            ShopListAdapter.currentData.setReviewCount(ShopListAdapter.currentData.getReviewCount() + 1);
                            ShopListActivity.selectedReviewTextView.setText(ShopListAdapter.currentData.getReviewCount() + "");

                            if (!ShopListActivity.selectedReviewTextView.isShown())
                                ShopListActivity.selectedReviewTextView.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                        }
                        break;
                    // deleteReply returned 2: the review with the id from the button tag is
                    // removed from the adapter and the shop row count goes down by one.
                    case 2:
                        fra.remove(_id);
                        makeToastToTopCenter(getString(R.string.DELETED_REVIEW), Toast.LENGTH_SHORT);

                        try {
                            ShopListAdapter.currentData.setReviewCount(ShopListAdapter.currentData.getReviewCount() - 1);
                            ShopListActivity.selectedReviewTextView.setText(ShopListAdapter.currentData.getReviewCount() + "");

                            // The row count is hidden once it reaches zero, for example a count of
                            // 1 becomes 0 after this delete and the label disappears.
                            if (ShopListAdapter.currentData.getReviewCount() <= 0)
                                ShopListActivity.selectedReviewTextView.setVisibility(View.INVISIBLE);
                        } catch (Exception e) {
                        }
                        break;
                    // Next page fetched: rows are appended and the footer updated from the
                    // isFooter value the worker just stored.
                    case 3:
                        if (msg.obj != null) {
                            // 통신이 끊어져도 실행이 안되도록 null체크하고 실행
                            ArrayList<ReviewBean> addData = (ArrayList<ReviewBean>) msg.obj;
                            addListView(addData);
                            changeFooter(isFooter);
                        }
                        break;
                    // Returned when no email is set or the insert fails with a code other than 1
                    // or -1; the user is sent to the login dialog.
                    case -2:
                        View.OnClickListener login = new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                AlertDialog ad = (AlertDialog) v.getTag();
                                ad.dismiss();
                                Sign.getInstance(getActivity()).showLoginDialog();
                            }
                        };

                        View.OnClickListener join = new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                AlertDialog ad = (AlertDialog) v.getTag();
                                ad.dismiss();
                                Sign.getInstance(getActivity()).showJoinDialog();
                            }
                        };

                        Sign.getInstance(getActivity()).showLoginDialog();
                        break;
                    // Failure code from deleteReply shown as a toast.
                    case -3:
                        makeToastToTopCenter(getString(R.string.FAIL_DELETE_REVIEW), Toast.LENGTH_SHORT);

                        break;
                    case -4:
                        makeToastToTopCenter(getString(R.string.ALREADY_WRITE_REVIEW), Toast.LENGTH_SHORT);

                        break;
                    // 100 and 101 come from reportReply and mean the review was already reported
                    // by this user or the report was accepted.
                    case 100:
                        makeToastToTopCenter(getString(R.string.ALREADY_REPORT), Toast.LENGTH_SHORT);

                        break;
                    case 101:
                        makeToastToTopCenter(getString(R.string.COMPLETED_REPORT), Toast.LENGTH_SHORT);

                        break;
                    // 200 and 201 are both reportReply results and show the same message.
                    case 200:
                        makeToastToTopCenter(getString(R.string.MIS_COMPLETED_REPORT), Toast.LENGTH_SHORT);
                        break;
                    case 201:
                        makeToastToTopCenter(getString(R.string.MIS_COMPLETED_REPORT), Toast.LENGTH_SHORT);
                        break;
                    // Also leads to the login dialog, like -2.
                    case 300:
                        View.OnClickListener pwLogin = new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                AlertDialog ad = (AlertDialog) v.getTag();
                                ad.dismiss();
                                Sign.getInstance(getActivity()).showLoginDialog();

                            }
                        };

                        View.OnClickListener pwJoin = new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                AlertDialog ad = (AlertDialog) v.getTag();
                                ad.dismiss();
                                Sign.getInstance(getActivity()).showJoinDialog();
                            }
                        };

                        Sign.getInstance(getActivity()).showLoginDialog();

                        break;
                    // Set by the worker when it was interrupted through the back key; nothing is
                    // shown.
                    case 400:
                        // thread에서 강제로 죽였을 때 값
                        break;
                    case 10000:
                        // 아무것도 하지 않음
                        break;
                    default:
                        break;
                }
            }
        };

        // Worker body: makes one blocking network call for the action, stores any loaded list into
        // the shared fields, and always sends exactly one message to the handler, even on failure.
        replyThread = new Thread(new Runnable() {
            @Override
            public void run() {
                JsonData jd = new JsonData();
                Message msg = new Message();
                // Default result meaning "do nothing"; it stays when no branch overwrites arg1.
                msg.arg1 = 10000;
                msg.obj = null;
                ShopReviewBean fReplyBean = new ShopReviewBean();
                ReviewBean reviewBean = new ReviewBean();
                HashMap<String, Object> getData;
                try {
                    switch (action) {
                        // Posting needs a login; the text is read from the edit box at this point,
                        // after the send button check in onClick.
                        case INSERT__REPLY:
                            String sendMSG = et_reply_contents.getText().toString();

                            if (!ShopListActivity.logonEmail.equals("")) {
                                fReplyBean.setReply(sendMSG);
                                reviewBean.setReview(sendMSG);
                                fReplyBean.set_id(_id);
                                reviewBean.setShopId(shopId);
                                reviewBean.setShopType(shopType);
                                fReplyBean.setNickName(ShopListActivity.logonEmail);
                                reviewBean.setUserId(ShopListActivity.logonEmail);
                                reviewBean.setArea2Code(Constant.POSITION_OF_SHOP.get(shopData.getAreaCode()));
                                reviewBean.setShopName(shopData.getName());
                                // After each network call threadStop is checked so that a back-key
                                // interrupt aborts the rest of the work.
                                int resultCode = jd.insertReply(reviewBean);
                                threadStop(replyThread);
                                // On success the first page is fetched again from offset 0 so the
                                // new review appears in the reloaded list.
                                if (resultCode == 1) {
                                    getData = jd.getReply(shopId,shopType,0);
                                    threadStop(replyThread);
                                    isFooter = (Boolean) getData.get("footer");
                                    data = (List<ReviewBean>) getData.get("data");
                                    msg.arg1 = 1;
                                } else if (resultCode == -1) {
                                    msg.arg1 = -4;
                                } else {
                                    msg.arg1 = -2;
                                }
                            } else {
                                msg.arg1 = -2;
                            }
                            break;
                        // The review is picked on the server by shop and logged-in user; the
                        // server result is passed straight to the handler as the result code.
                        case DELETE_REPLY:
                            reviewBean.setShopId(shopId);
                            reviewBean.setShopType(shopType);
                            reviewBean.setUserId(ShopListActivity.logonEmail);
                            int deleteResult = jd.deleteReply(reviewBean);
                            threadStop(replyThread);
                            msg.arg1 = deleteResult;
                            break;
                        // vo already holds the report type and reported email from the dialog;
                        // shop and reporter are added here.
                        case REPORT_REPLY:
                            vo.setShopId(shopId);
                            vo.setShopType(shopType);
                            vo.setUserId(ShopListActivity.logonEmail);
                            int reportResult = jd.reportReply(vo);
                            threadStop(replyThread);
                            msg.arg1 = reportResult;
                            break;
                        // Fetches the page starting at startNumber; the server's "footer" flag
                        // decides whether scrolling may request another page.
                        case ADD_REPLY:
                            // 마지막 값이 넘어와서 처리해야하기 때문에
                            // FLAG값 변경을 위해서
                            // footer를 체크해야하기 때문에 데이터 처리하고 변경해야함
                            HashMap<String, Object> addData = jd.getReply(shopId, shopType, startNumber);
                            threadStop(replyThread);
                            isFooter = (Boolean) addData.get("footer");
                            msg.arg1 = 3;
                            msg.obj = addData.get("data");
                            break;
                        // Any action not listed is treated as the initial load.
                        case DEFAULT_REPLY:
                        default:
                            // When data is already loaded, the network call is skipped and the
                            // handler just rebuilds the list from the existing data.
                            if (data == null) {
                                getData = jd.getReply(shopId,shopType,0);
                                threadStop(replyThread);
                                isFooter = (Boolean) getData.get("footer");
                                data = (List<ReviewBean>) getData.get("data");
                            }
                            msg.arg1 = 0;
                            break;
                    }
                } catch (InterruptedException ine) {
                    msg.arg1 = 400;
                } catch (Exception e) {
                    msg.arg1 = -1;
                    e.printStackTrace();
                }
                // Sent through whichever handler the shared field holds when the worker finishes.
                handler.sendMessage(msg);
            }
        });
        replyThread.start();
    }

    @Deprecated
    private void addLogoutMenuToSlide() {
    }

    /**
     * Turns the edit box content into a string for sending: each ImageSpan is replaced by "(ni:" +
     * source + ":ck)", then backslashes and double quotes are replaced by placeholder words.
     */
    public String setEscape(Editable editable) {
        ImageSpan[] imageSpans = editable.getSpans(0, editable.length(), ImageSpan.class);
        StringBuffer stBuffer = new StringBuffer(editable.toString());
        for (int i = 0; i < imageSpans.length; i++) {
            int start = editable.getSpanStart(imageSpans[i]);
            int end = editable.getSpanEnd(imageSpans[i]);
            // Each earlier replacement adds 4 + 4 = 8 characters when the span covered as many
            // characters as its source, for example a span over "abc" with source "abc" becomes
            // the 11 characters "(ni:abc:ck)", so span i is found i * 8 further along.
            stBuffer.delete(i * 8 + start, i * 8 + end);
            stBuffer = stBuffer.insert(i * 8 + start, "(ni:" + imageSpans[i].getSource() + ":ck)");
        }


        // Backslashes are handled first, so the placeholders added for quotes are not touched
        // again.
        return stBuffer.toString().replace("\\", "(%슬러시)").replace("\"", "(%쌍따옴표)");

    }

    /**
     * Opens a dialog with a radio group of report reasons; Cancel only closes it and Send starts a
     * REPORT_REPLY request.
     */
    @Deprecated
    private void showReportDialog(final int reviewItemPosition, final String reviewerEmail) {

        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(getActivity());


        dialogBuilder
                .withTitle(getString(R.string.TITLE_REPORT_REASON))
                .withTitleColor(getResources().getColor(R.color.white))
                .withTitleBackgroundColor(getResources().getColor(R.color.divider_color_dark))
                .withTitleTextSize(22)
                .withDividerColor(getResources().getColor(R.color.divider_color))
                .withMessage(null)
                .withMessageColor(getResources().getColor(R.color.white))
                .withDialogColor(getResources().getColor(R.color.DialogColor))
                .withIcon(R.drawable.ic_launcher_144)
                .withDuration(0)
                .withEffect(Effectstype.Fadein)
                .withButton1Text(getString(R.string.BTN_CANCEL))
                .withButton2Text(getString(R.string.BTN_SEND))
                .isCancelableOnTouchOutside(false)
                .setCustomView(R.layout.custom_dialog_report, getActivity())
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                }).setButton2Click(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The position, email and radio group are read from tags on the Send button, which
                // are attached after show() below; they are in place by the time the user can tap.
                int reportType = -1;
                int reviewItemPosition = (Integer) v.getTag(R.string.SET_TAG_REPORT_POSITION);
                String reviewerEmail = (String) v.getTag(R.string.SET_TAG_REPORT_REVIEWER_EMAIL);
                RadioGroup radio = (RadioGroup) v.getTag(R.string.SET_TAG_REPORT_TYPE);
                ReviewBean vo = new ReviewBean();
                int checkedId = radio.getCheckedRadioButtonId();
                if (checkedId == R.id.report_radio1) {
                    reportType = Common.REPORT_TYPE_FALSE_TRUTH;
                } else if (checkedId == R.id.report_radio2) {
                    reportType = Common.REPORT_TYPE_FUCK_SEXUAL;
                } else if (checkedId == R.id.report_radio3) {
                    reportType = Common.REPORT_TYPE_AD_CEILING;
                }

                vo.setReportType(reportType);
                vo.setReportedEmail(reviewerEmail);

                // With no reason chosen the type stays -1, the dialog stays open and a toast asks
                // for a reason.
                if (reportType != -1) {
                    getReplyThread(REPORT_REPLY, reviewItemPosition, getString(R.string.REPORING), vo);
                    dialogBuilder.dismiss();
                } else {
                    makeToastToTopCenter(getString(R.string.CHOICE_REPORT_REASON), Toast.LENGTH_SHORT);
                }
            }
        }).show();

        // The custom view exists only after show(), so the radio group is looked up and the tags
        // set afterwards.
        RadioGroup radio = (RadioGroup) dialogBuilder.findViewById(R.id.report_radiogroup);
        Button bt_confirm = dialogBuilder.getmButton2();
        bt_confirm.setTag(R.string.SET_TAG_REPORT_POSITION, reviewItemPosition);
        bt_confirm.setTag(R.string.SET_TAG_REPORT_REVIEWER_EMAIL, reviewerEmail);
        bt_confirm.setTag(R.string.SET_TAG_REPORT_TYPE, radio);

    }

    /**
     * Appends the new page to data, the list handed to the adapter in setLayout, and tells the
     * adapter to redraw.
     */
    private void addListView(ArrayList<ReviewBean> addData) {
        for (int i = 0; i < addData.size(); i++) {
            data.add(addData.get(i));
        }
        fra.notifyDataSetChanged();
    }

    /**
     * An empty list wins over the flag: with zero reviews the footer invites the first review and
     * hides the spinner even if more pages were expected.
     */
    private void changeFooter(boolean isFooter) {
        if (data.size() == 0) {
            tv_list_footer.setText(getString(R.string.NO_REVIEW_YOU_FIRST));
            tv_list_footer.setTextSize(15);
            pb_list_footer.setVisibility(View.GONE);
        } else if (isFooter) {
            tv_list_footer.setText(getString(R.string.LOADING_REVIEW));
            pb_list_footer.setVisibility(View.VISIBLE);
        } else {
            tv_list_footer.setText(getString(R.string.LAST_REVIEW));
            pb_list_footer.setVisibility(View.GONE);
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Loads the next page once the last rows, footer included, are on screen.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: 31 rows (30 reviews plus the footer) with 10 visible gives count 21, so
        // reaching first visible row 21 requests the page at startNumber 30.
        int count = totalItemCount - visibleItemCount;
        if (firstVisibleItem >= count && totalItemCount != 0 && isFooter) {
            startNumber += MAXRESULT;
            // Cleared before the request so that scroll events arriving while the page loads do
            // not start more requests; the worker sets it again from the server's footer flag.
            isFooter = false;
            getReplyThread(ADD_REPLY,shopId);
        }
    }

    /**
     * Send button: blank or whitespace-only text gets a toast; otherwise an INSERT_REPLY request
     * for this shop starts.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_reply_send:

                if (et_reply_contents.getText().toString().trim().equals("")) {
                    makeToastToTopCenter(getString(R.string.EMPTY_BODY), Toast.LENGTH_SHORT);
                } else {
                    getReplyThread(INSERT__REPLY,shopId,getString(R.string.REGISTERING_REVIEW),null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called from the worker with replyThread; when that thread's interrupt flag is set, join is
     * entered, and Thread.join throws InterruptedException while the calling thread's interrupt
     * flag is set, which the worker turns into code 400.
     */
    private void threadStop(Thread thread) throws InterruptedException {
        if (thread.isInterrupted()) {
            thread.join();   // 인터럽트 당한 스레드가 죽을 때까지 기다린다
        }
    }

    /**
     * Static so the handler and listeners can call it; it relies on the static mContext and
     * mainView being set.
     */
    private static void makeToastToTopCenter(String msg, int during) {
        Toast toast = Toast.makeText(mContext, msg, during);
        // The toast sits a third of the fragment's height below the top, for example 300 pixels
        // down in a 900-pixel view.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, mainView.getHeight() / 3);
        toast.show();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
