package com.alletix.deliciousbusan.common;

import android.graphics.Typeface;

import com.alletix.deliciousbusan.bean.StateLocationBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * App-wide values held in static fields; the static blocks below fill the lookup maps once, when
 * the class is first loaded.
 */
public class Constant {

	/** Global Data */
	public static int APP_VER_CODE;

	public static String IMEI = "";
	public static String GCM_REG_ID = "";
	public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

	public static Typeface typeFaceLight;

	public static String SHOP_IMAGE_HOST = "http://www.imagehost.example";
	public static String DELICIOUS_DATA_HOST = "http://api.datahost.example";

	public static String ROOM_IMAGE_HOST = "http://api.datahost.example";
	// 맛집리스트의 정렬 방식 구분값
	// listviewType값
	public static final int ORDERING_LISTVIEW_DEFAULT = -1; // 기본 맛집리스트 typeId
	public static final int ORDERING_LISTVIEW_DISTANCE = 1; // 거리순 맛집리스트 typeId
	public static final int ORDERING_LISTVIEW_STRING = 2; // 가나다순 맛집리스트 typeId

	public static final int ACTIVITY_RESULT_CODE_FILTERING = 1;

	// 맛집테이블에 업데이트 되는 일자 구분처리를 위해 계산할 제한 데이수
	// 결과값이 양수이면 최신데이타가 아니므로 업데이터 처리함
	public static final int DAYS_OF_REFRESH_SHOP_DATA = 7;

	// 전화번호가 없음을 나타내는 값
	public static final String NO_TEL_NUMBER = "0000";

	// 로그인을 구분(= 일반 or SNS)할 코드
	public static int LOGON_GENERAL = 0; // 일반로그인
	public static int LOGON_SNS_KAKAOTALK = 1; // SNS - 카카오톡로그인
	public static int LOGON_SNS_FACEBOOK = 2; // SNS - 페이스북로그인

	/**
	 * These flags hold the strings "Y" or "N" and start as "N".
	 */
	public static String AD_EXTERNAL_YN = "N";
	public static String AD_INTERNAL_YN = "N";
	public static String AD_FULL_YN = "N";
	public static long AD_EXTERNAL_DUR = 30;
	public static long AD_INTERNAL_DUR = 30;
	public static long AD_INTERNAL_ROTATION_DUR = 4;
	public static String FULL_IMAGE_PATH = "N";
	public static String FULL_IMAGE_LANDING_URL = null;

	/** Geolocation Data */
	public static double minDistance = -1.0;

	/**
	 * Filled in the static block: grid position 1..16 maps to area2 144..159, so area2 = position
	 * + 143 (position 5 gives 148). POSITION_OF_SHOP is the exact inverse, so edit both maps
	 * together.
	 */
	public static final HashMap<Integer, Integer> AREA2_MAP = new HashMap<Integer, Integer>();

	/**
	 * No entries are added to this map or to THEME_OF_SHOP anywhere in this class.
	 */
	public static final HashMap<Integer, String> AREA2_TITLE_MAP = new HashMap<Integer, String>(); // area2를
																																																						// 타이틀에
																																																						// 응용하기
																																																						// 위한
																																																						// map

	public static final HashMap<Integer, Integer> POSITION_OF_SHOP = new HashMap<Integer, Integer>(); // area2를
																																																						// 위치구분자로
																																																						// map

	public static final HashMap<Integer, Integer> TYPE_OF_ROOM = new HashMap<Integer, Integer>(); // 테마
																																																										// 이미지
																																																										// 주소로
																																																										// 사용
																																																										// roomtype


	public static final HashMap<Integer, String> THEME_OF_SHOP = new HashMap<Integer, String>(); // 테마
																																																											// 이미지
																																																											// 주소로
																																																											// 사용
																																																											// themetype

	public static final int POPUP_LUNCH_TIME = 11; // 점심 팝업을
																									// 구분하는
																									// 시간

	public static final int POPUP_DINNER_TIME = 17; // 저녁 팝업을
																									// 구분하는
																									// 시간

	public static final List<StateLocationBean> LOCATION_LIST = new ArrayList<StateLocationBean>();

	static {

		/** Main화면의 지역 gridview의 위치와 지역코드(area2) 매핑 */
		AREA2_MAP.put(1, 144);
		AREA2_MAP.put(2, 145);
		AREA2_MAP.put(3, 146);
		AREA2_MAP.put(4, 147);
		AREA2_MAP.put(5, 148);
		AREA2_MAP.put(6, 149);
		AREA2_MAP.put(7, 150);
		AREA2_MAP.put(8, 151);
		AREA2_MAP.put(9, 152);
		AREA2_MAP.put(10, 153);
		AREA2_MAP.put(11, 154);
		AREA2_MAP.put(12, 155);
		AREA2_MAP.put(13, 156);
		AREA2_MAP.put(14, 157);
		AREA2_MAP.put(15, 158);
		AREA2_MAP.put(16, 159);

		/**
		 * 지역코드를 관리상의 위치 구분자로 처리하여 데이터 검색시에 활용 시작 (지하철정보의 위치구분자 참조)
		 */
		POSITION_OF_SHOP.put(144, 1);
		POSITION_OF_SHOP.put(145, 2);
		POSITION_OF_SHOP.put(146, 3);
		POSITION_OF_SHOP.put(147, 4);
		POSITION_OF_SHOP.put(148, 5);
		POSITION_OF_SHOP.put(149, 6);
		POSITION_OF_SHOP.put(150, 7);
		POSITION_OF_SHOP.put(151, 8);
		POSITION_OF_SHOP.put(152, 9);
		POSITION_OF_SHOP.put(153, 10);
		POSITION_OF_SHOP.put(154, 11);
		POSITION_OF_SHOP.put(155, 12);
		POSITION_OF_SHOP.put(156, 13);
		POSITION_OF_SHOP.put(157, 14);
		POSITION_OF_SHOP.put(158, 15);
		POSITION_OF_SHOP.put(159, 16);

		/** 지역코드를 관리상의 위치 구분자로 처리하여 데이터 검색시에 활용 끝 */

		// 5가지 분위기타입을 2,3,4,5,6값에 할당하였고 HashMap의 key값 0,1,2,3,4는 분위기타입 관리번호(for 이미지 참조)
		TYPE_OF_ROOM.put(0, 2);
		TYPE_OF_ROOM.put(1, 3);
		TYPE_OF_ROOM.put(2, 4);
		TYPE_OF_ROOM.put(3, 5);
		TYPE_OF_ROOM.put(4, 6);


		// Sixteen entries with consecutive ids 0..15. The second value (about 129) is a longitude
		// and the third (about 35) a latitude, both in degrees; keep that argument order when
		// adding entries.
		LOCATION_LIST.add(new StateLocationBean(0, 128.98045, 35.2122179));
		LOCATION_LIST.add(new StateLocationBean(1, 129.0921, 35.243068));
		LOCATION_LIST.add(new StateLocationBean(2, 129.222312, 35.244498));
		LOCATION_LIST.add(new StateLocationBean(3, 129.084163, 35.136577));
		LOCATION_LIST.add(new StateLocationBean(4, 129.045429, 35.129248));
		LOCATION_LIST.add(new StateLocationBean(5, 129.083618, 35.205000));
		LOCATION_LIST.add(new StateLocationBean(6, 129.053157, 35.162913));
		LOCATION_LIST.add(new StateLocationBean(7, 128.9904185, 35.1971054));
		LOCATION_LIST.add(new StateLocationBean(8, 128.9912325, 35.1526192));
		LOCATION_LIST.add(new StateLocationBean(9, 128.974817, 35.104585));
		LOCATION_LIST.add(new StateLocationBean(10, 129.0244125, 35.0979321));
		LOCATION_LIST.add(new StateLocationBean(11, 129.113186, 35.145694));
		LOCATION_LIST.add(new StateLocationBean(12, 129.079764, 35.176242));
		LOCATION_LIST.add(new StateLocationBean(13, 129.067875, 35.091199));
		LOCATION_LIST.add(new StateLocationBean(14, 129.032352, 35.106214));
		LOCATION_LIST.add(new StateLocationBean(15, 129.163634, 35.163177));

	}

	/** 부산근교 위치테이터는 여기 속하지 않게끔 별도 관리하기 위한 번호 등록 */
	public static final Set<Integer> NUMBERS_OF_NOT_STATION_ON_BUSAN = new HashSet<Integer>();

	static {

		// Only membership is checked in a Set, so insertion order (108 sits between 10 and 14) and
		// duplicates have no effect.
		NUMBERS_OF_NOT_STATION_ON_BUSAN.add(2);
		NUMBERS_OF_NOT_STATION_ON_BUSAN.add(6);
		NUMBERS_OF_NOT_STATION_ON_BUSAN.add(10);
		NUMBERS_OF_NOT_STATION_ON_BUSAN.add(108);
		NUMBERS_OF_NOT_STATION_ON_BUSAN.add(14);
		NUMBERS_OF_NOT_STATION_ON_BUSAN.add(118);
		NUMBERS_OF_NOT_STATION_ON_BUSAN.add(119);
		NUMBERS_OF_NOT_STATION_ON_BUSAN.add(120);
		NUMBERS_OF_NOT_STATION_ON_BUSAN.add(121);
		NUMBERS_OF_NOT_STATION_ON_BUSAN.add(122);
		NUMBERS_OF_NOT_STATION_ON_BUSAN.add(123);
		NUMBERS_OF_NOT_STATION_ON_BUSAN.add(124);
		NUMBERS_OF_NOT_STATION_ON_BUSAN.add(125);
		NUMBERS_OF_NOT_STATION_ON_BUSAN.add(126);
		NUMBERS_OF_NOT_STATION_ON_BUSAN.add(127);
		NUMBERS_OF_NOT_STATION_ON_BUSAN.add(128);
		NUMBERS_OF_NOT_STATION_ON_BUSAN.add(129);

	}


	/** tab 선택 예외처리를 위한 거리기준 */
	public static final double TAB_SELECT_EXCEPTION_DISTANCE = 100;

	/** 운영하고 있는 지하철 line number */
	public static final int SUBWAY_LINE_NUMBER_1 = 1;
	public static final int SUBWAY_LINE_NUMBER_2 = 2;
	public static final int SUBWAY_LINE_NUMBER_3 = 3;
	public static final int SUBWAY_LINE_NUMBER_4 = 4;
	/**
	 * Uses 101, which lies outside the 1..4 range of the numbered lines, so it never equals one of
	 * them.
	 */
	public static final int SUBWAY_LINE_NUMBER_GIMHAE = 101;


	/** 푸쉬 설정화면의 수신동의 항목설정을 위한 항목의 식별자 */
	public static final String CONFIGURATION_PUSH_NEW_SHOP = "pushNewShop";
	public static final String CONFIGURATION_PUSH_NEW_REVIEW = "pushNewReview";

	/** 푸쉬메세지 수신 시 푸쉬수신동의 여부 확인을 위한 분별 항목의 종류구분값
	 * 푸쉬업로드종류별 key :
	 * 새로운 추천리뷰가 등록된 맛집을 업로드 -> 1,
	 * 관심리스트의 맛집을 업로드 -> 2
	 * */
	public static final String CONFIGURATION_PUSH_MANNER_MODE = "pushMannerMode"; //매너모드
	/**
	 * PUSH_KIND_* and PUSH_TYPE_* reuse the values 1 and 2. They are separate groups, so compare a
	 * value only against constants from its own group.
	 */
	public static final int PUSH_KIND_LIKE = 1;
	public static final int PUSH_KIND_FAVORITE = 2;

	public static final int PUSH_TYPE_LIKE_OR_FAVORITE = 1;
	public static final int PUSH_TYPE_NEW_SHOP = 2;


	public static final int NEAR_STATION_PIXEL = 50;

	public static final int SHOP_DETAIL_IMAGE_FULL_COUNT = 5;

}
