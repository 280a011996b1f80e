/*
 * SQLite store for subway stations and shops. Creating the database builds both tables and seeds
 * stations from Common.getStationInfo. Any version change drops both tables, resets the stored
 * last shop id to 0 and recreates them. Shops are stored with precomputed sines and cosines of
 * their coordinates, so the reader can compute a proximity value in SQL. Query methods open the
 * writable database and close it after reading, while the insert methods use a database passed in
 * by the caller.
 */
package com.alletix.deliciousbusan.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.alletix.deliciousbusan.bean.ShopBean;
import com.alletix.deliciousbusan.bean.StationVo;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.common.Constant;
import com.alletix.deliciousbusan.common.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DBHelper extends SQLiteOpenHelper {
	private Context context;
	/**
	 * Raising this number runs onUpgrade, which discards all stored stations and shops.
	 */
	private static final int DATABASE_VERSION = 10;
	private static final String DATABASE_NAME = "SubwayManager";
	public static final String TABLE_STATIONS = "STATIONS";
	public static final String TABLE_SHOP = "SHOP";

	private static final String STATIONS_KEY_ID = "s_id";
	private static final String STATIONS_KEY_LINE = "line_num";
	private static final String STATIONS_KEY_NAME = "s_name";
	private static final String STATIONS_KEY_X = "x";
	private static final String STATIONS_KEY_Y = "y";

	/**
	 * Both tables use s_id as the primary key column name.
	 */
	private static final String SHOP_KEY_ID = "s_id";
	private static final String SHOP_KEY_SHOP_NAME = "name";
	private static final String SHOP_LAT = "lat";
	private static final String SHOP_LNG = "lng";
	private static final String SHOP_CATEGORY_CODE = "CATE_CODE";
	/**
	 * These four columns are declared TEXT, so SQLite stores the doubles put into them as text and
	 * converts them back to numbers in the DISTANCE arithmetic.
	 */
	private static final String SHOP_COSLAT = "COSLAT";
	private static final String SHOP_SINLAT = "SINLAT";
	private static final String SHOP_COSLNG = "COSLNG";
	private static final String SHOP_SINLNG = "SINLNG";

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// The context is kept so that onUpgrade can reset the last shop id.
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);
		// The database passed in is not closed here, because SQLiteOpenHelper owns it during
		// onCreate.
		addAllStation(db, Common.getStationInfo());

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_STATIONS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SHOP);

		// lastShopId 초기화
		Common.setLastShopId(context, 0);

		// Create tables again
		onCreate(db);

	}

	public void createTable(SQLiteDatabase db) {
		String CREATE_STATIONS_TABLE = "CREATE TABLE " + TABLE_STATIONS + "(" + STATIONS_KEY_ID
				+ " INTEGER PRIMARY KEY," + STATIONS_KEY_LINE + " INTEGER," + STATIONS_KEY_NAME + " TEXT,"
				+ STATIONS_KEY_X + " INTEGER," + STATIONS_KEY_Y + " INTEGER" + ")";
		String CREATE_SHOP_TABLE = "CREATE TABLE " + TABLE_SHOP + "(" + SHOP_KEY_ID + " INTEGER PRIMARY KEY,"
				+ SHOP_KEY_SHOP_NAME + " TEXT," + SHOP_LAT + " TEXT," + SHOP_LNG + " TEXT," + SHOP_CATEGORY_CODE
				+ " INTEGER," + SHOP_COSLAT + " TEXT," + SHOP_SINLAT + " TEXT," + SHOP_COSLNG + " TEXT,"
				+ SHOP_SINLNG + " TEXT)";

		db.execSQL(CREATE_STATIONS_TABLE);
		db.execSQL(CREATE_SHOP_TABLE);
	}

	public void addAllStation(SQLiteDatabase db, List<StationVo> stationList) {
		// A null or empty list inserts nothing.
		if (stationList == null || stationList.isEmpty()) {
			return;
		}
		for (StationVo vo : stationList) {
			ContentValues values = new ContentValues();
			values.put(STATIONS_KEY_ID, vo.getS_id()); // Station ID
			values.put(STATIONS_KEY_LINE, vo.getLineNumber()); // LineNumber
			values.put(STATIONS_KEY_NAME, vo.getStationName()); // StationName
			values.put(STATIONS_KEY_X, vo.getX());
			values.put(STATIONS_KEY_Y, vo.getY());
			// SQLiteDatabase.insert returns -1 instead of throwing when a row is rejected, for
			// example a duplicate s_id, so such rows are skipped silently.
			db.insert(TABLE_STATIONS, null, values);
		}
	}

	/**
	 * Returns the id of the last row that got through without an exception, or -1 if the list is
	 * empty or every row failed. For ids 5, 6 and 7 where row 7 has non-numeric SHOP_LAT, the
	 * result is 6.
	 */
	public int addShops(SQLiteDatabase db, List<Map<String, Object>> shopList) {
		if (shopList == null || shopList.isEmpty()) {
			return -1;
		}
		int lastShopId = -1;
		for (Map<String, Object> vo : shopList) {
			try {
				ContentValues values = new ContentValues();
				// SHOP_ID and CATE_CODE must be Integer and the coordinates must be String. A
				// missing or mistyped value throws here, and the catch below skips just that row.
				int shopId = (Integer) vo.get("SHOP_ID");
				Double lat = Double.parseDouble((String) vo.get("SHOP_LAT"));
				Double lnb = Double.parseDouble((String) vo.get("SHOP_LNG"));
				values.put(SHOP_KEY_ID, shopId); // Shop ID
				values.put(SHOP_KEY_SHOP_NAME, (String) vo.get("SHOP_NAME")); // Shop
																				// name
				values.put(SHOP_LAT, "" + lat); // shop latitude
				values.put(SHOP_LNG, "" + lnb); // shop longitude
				values.put(SHOP_CATEGORY_CODE, (Integer) vo.get("CATE_CODE")); // shop
																				// category
				values.put(SHOP_COSLAT, Math.cos(Utils.deg2rad(lat)));
				values.put(SHOP_SINLAT, Math.sin(Utils.deg2rad(lat)));
				values.put(SHOP_COSLNG, Math.cos(Utils.deg2rad(lnb)));
				values.put(SHOP_SINLNG, Math.sin(Utils.deg2rad(lnb)));

				db.insert(TABLE_SHOP, null, values);
				// This is reached even when insert returned -1, because a rejected insert does not
				// throw.
				lastShopId = shopId;
			} catch (Exception e) {
				Log.d("app error add shop : ", "" + e);
			}
		}
		return lastShopId;
	}

	public void initDatabase() {
		// getWritableDatabase runs onCreate or onUpgrade when needed, so calling it forces table
		// creation and station seeding up front.
		SQLiteDatabase db = this.getWritableDatabase();
		db.close();
	}

	public List<StationVo> getAllStationInfo(StationVo selectedVo) {
		List<StationVo> stationList = new ArrayList<StationVo>();
		// Only stations within NEAR_STATION_PIXEL (50) of the selected one on both X and Y are kept,
		// sorted by X plus Y distance. For a selection at (100,200), X must be 50..150 and Y
		// 150..250, and a station at (110,190) gets 20.
		String selectQuery = "SELECT * FROM " + "(" + "\t\t\t\tSELECT  A.*" + ", (ABS( "
				+ selectedVo.getX() + " - X ) + ABS( " + selectedVo.getY() + " - Y )) DISTANCE "
				+ " FROM STATIONS A WHERE X BETWEEN " + (selectedVo.getX() - Constant.NEAR_STATION_PIXEL)
				+ "             AND " + (selectedVo.getX() + Constant.NEAR_STATION_PIXEL) + "   AND Y BETWEEN "
				+ (selectedVo.getY() - Constant.NEAR_STATION_PIXEL) + "             AND " + (selectedVo.getY() + Constant.NEAR_STATION_PIXEL) + ") ORDER BY DISTANCE";
		// Columns are read by index in table order (s_id, line_num, s_name, x, y); the computed
		// DISTANCE column is not read.
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				StationVo vo = new StationVo();
				vo.setS_id(cursor.getInt(0));
				vo.setLineNumber(cursor.getInt(1));
				vo.setStationName(cursor.getString(2));
				vo.setX(cursor.getInt(3));
				vo.setY(cursor.getInt(4));
				stationList.add(vo);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return stationList;
	}

	/**
	 * By the identity cos(a-b) = cos a cos b + sin a sin b, DISTANCE is the cosine of the angle
	 * between the shop and the given point. Identical points give 1, and nearer shops give larger
	 * values. Rows come back ordered by shop id, not by distance.
	 */
	public List<ShopBean> getAllShopLocationInfo(Double lat, Double lng) {
		List<ShopBean> shopList = new ArrayList<ShopBean>();
		double coslat = Math.cos(Utils.deg2rad(lat));
		double sinlat = Math.sin(Utils.deg2rad(lat));
		double coslng = Math.cos(Utils.deg2rad(lng));
		double sinlng = Math.sin(Utils.deg2rad(lng));

		String query = "SELECT " + SHOP_KEY_ID + "\n, " + SHOP_KEY_SHOP_NAME + "\n, " + SHOP_LAT + "\n, " + SHOP_LNG
				+ "\n, " + SHOP_CATEGORY_CODE + "\n, (" + coslat + "*" + SHOP_COSLAT + "*(" + SHOP_COSLNG + "*"
				+ coslng + "+" + SHOP_SINLNG + "*" + sinlng + ")+" + sinlat + "*" + SHOP_SINLAT + ") AS DISTANCE"
				+ "\n " + " \n  FROM " + TABLE_SHOP + "  " + "\n   ORDER BY " + SHOP_KEY_ID;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		if (cursor.moveToFirst()) {
			do {
				ShopBean vo = new ShopBean();
				vo.setId(cursor.getInt(0));
				vo.setName(cursor.getString(1));
				vo.setF_lat(cursor.getString(2));
				vo.setF_lng(cursor.getString(3));
				vo.setCategoryId(cursor.getInt(4));

				try {
					// If the DISTANCE text fails to parse, that bean's distance is left unset but
					// the shop is still added.
					Double distance = Double.parseDouble(cursor.getString(5));
					vo.setDistance(Common.getDistance(distance));
				} catch (Exception e) {
				}

				shopList.add(vo);
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();

		return shopList;
	}

	public void deleteAllShopLocationData() {
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes every shop row while keeping the stations and both table schemas.
		db.delete(TABLE_SHOP, null, null);
		db.close();
	}

}
