/*
 * Shows a fixed Korean privacy policy, held as an HTML string, by rendering it into a TextView of
 * the privacy_fragment layout. onCreateView inflates and keeps the root view, and once the host
 * activity is created init looks up the TextView and sets the converted HTML, so init relies on
 * onCreateView having run first.
 */
package com.alletix.deliciousbusan.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alletix.deliciousbusan.R;

public class PrivacyFragment extends Fragment{
    /**
     * Root view kept from onCreateView so init can find child views later; it is null until the
     * view has been inflated.
     */
    private View view;
    private TextView textView;
    
    /**
     * Policy text as HTML markup with headings, paragraphs, bold section titles and line breaks,
     * which Html.fromHtml turns into styled text rather than showing the tags.
     */
    String privacy =
            "<html>\n" +
            "    <body>\n" +
            "        <h2>개인정보처리방침</h2>\n" +
            "        <p>“맛있는부산”은 개인정보보호법에 따라 이용자의 개인정보 보호 및 권익을 보호하고 개인정보와 관련한 이용자의 고충을 원활하게 처리할 수 있도록 다음과 같은 처리방침을 두고 있습니다.</p>\n" +
            "        <p>회사는 개인정보처리방침을 개정하는 경우 웹사이트 / 앱 공지사항(또는 개별공지)을 통하여 공지할 것입니다.</p>\n" +
            "        <p>본 방침은부터 2018년 1월 1일부터 시행됩니다.</p>\n" +
            "        <br>\n" +
            "        <p><strong>1. 개인정보의 처리 목적</strong></p>\n" +
            "        <p>'맛있는부산'은 개인정보를 다음의 목적을 위해 처리합니다.</p>\n" +
            "        <p>처리한 개인정보는 다음의 목적이외의 용도로는 사용되지 않으며 이용 목적이 변경될 시에는 사전동의를 구할 예정입니다.</p>\n" +
            "        <p>①  애플리케이션 회원가입 및 리뷰작성</p>\n" +
            "        <p>&nbsp&nbsp- 리뷰 작성 시 본인확인을 목적으로 개인정보를 처리합니다.</p>\n" +
            "        <br>\n" +
            "        <p><strong>2. 수집하는 개인정보 현황</strong></p>\n" +
            "        <p>① 개인정보 항목 : 이메일, 비밀번호, 기기 고유번호(IMEI)</p>\n" +
            "        <p>&nbsp&nbsp- 수집방법 : 직접입력 및 자동저장(IMEI)</p>\n" +
            "        <p>&nbsp&nbsp- 보유근거 : 리뷰도배 방지 및 악플유저 신고 시 차단</p>\n" +
            "        <p>&nbsp&nbsp- 보유기간 : 회원탈퇴 즉시 파기</p>\n" +
            "        <br>\n" +
            "        <p><strong>3. 개인정보의 처리 및 보유 기간</strong></p>\n" +
            "        <p>① '맛있는부산'은(는) 법령에 따른 개인정보 보유·이용기간 또는 정보주체로부터 개인정보를 수집시에 동의 받은 개인정보 보유,이용기간 내에서 개인정보를 처리 및 보유합니다.</p>\n" +
            "        <p>② 각각의 개인정보 처리 및 보유 기간은 “회원탈퇴 즉시 파기”합니다.</p>\n" +
            "        <br>\n" +
            "        <p><strong>4. 개인정보의 제3자 제공에 관한 사항</strong></p>\n" +
            "        <p>① '맛있는부산'은 어떠한 정보도 제 3자에게 제공하지 않습니다.</p>\n" +
            "        <br>\n" +
            "        <p><strong>5. 개인정보처리 위탁</strong></p>\n" +
            "        <p>① '맛있는부산'은 어떠한 개인정보도 위탁하여 처리하지 않습니다.</p>\n" +
            "        <br>\n" +
            "        <p><strong>6. 개인정보의 파기</strong></p>\n" +
            "        <p>① 파기절차</p>\n" +
            "        <p>&nbsp&nbsp- 수집된 정보(이메일, 비밀번호, 기기 고유번호)는 회원탈퇴 즉시 삭제되고, 다른 목적으로 이용되지 않습니다.</p>\n" +
            "        <br>\n" +
            "        <p><strong>7. 개인정보 보호책임자 작성</strong></p>\n" +
            "        <p>① ‘맛있는부산’은 개인정보 처리에 관한 업무를 총괄해서 책임지고, 개인정보 처리와 관련한 정보주체의 불만처리 및 피해구제 등을 위하여 아래와 같이 개인정보 보호책임자를 지정하고 있습니다.</p>\n" +
            "        <p>▶ 개인정보 보호책임자</p>\n" +
            "        <p>&nbsp&nbsp- 성명 : 홍길동</p>\n" +
            "        <p>&nbsp&nbsp- 직책 : 대표</p>\n" +
            "        <p>&nbsp&nbsp- 연락처 : 010-0000-0000</p>\n" +
            "        <p>② 정보주체께서는 ‘맛있는부산’의 서비스를 이용하시면서 발생한 모든 개인정보 보호 관련 문의, 불만처리, 피해구제 등에 관한 사항을 개인정보 보호책임자 및 담당부서로 문의하실 수 있습니다.</p>\n" +
            "    </body>\n" +
            "</html>";

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, for
     * example when the activity is restored.
     */
    public PrivacyFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves the view unattached to container, since the framework adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.privacy_fragment, container, false);
        this.view = view;
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated comes after onCreateView, so the stored view is already set when init
        // runs.
        init();
    }

    protected void init() {
        textView = (TextView) view.findViewById(R.id.privacy);
        // Html.fromHtml parses the markup into a Spanned, so the TextView shows bold titles and
        // paragraph breaks instead of the literal tags.
        textView.setText(Html.fromHtml(privacy));
    }
}
