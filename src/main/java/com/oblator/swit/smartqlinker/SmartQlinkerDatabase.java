/*
 * Keeps device, learning-slot, scene, alarm, zone, register, infrared and backup records in one
 * SQLite file, reached through a shared instance created on first use. All queries go through the
 * single database and cursor fields. A typical method opens the file, runs its SQL, swallows any
 * exception and closes again through closeDatabase. Helpers that call other methods, such as
 * updateDeviceState or updateLearningRow, therefore get one full open-close cycle per inner call.
 * Control-table methods wait on the busy flag, which openControlTable sets and closeDatabase
 * clears; the create…Table openers skip that flag. Control rows are read by fixed column positions
 * taken from the table's create statement.
 */
package com.oblator.swit.smartqlinker;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.oblator.irswitch.scene.SceneManager;
import com.oblator.irswitch.scene.SceneRecord;
import com.velmevan.demo.KeyValuePair;
import com.velmevan.demo.MYApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Holds no row data itself, only one open handle and one cursor at a time. The rows live in the
 * SQLite file named by dbPath, which the first open creates through CREATE_IF_NECESSARY.
 */
public class SmartQlinkerDatabase {

	/**
	 * Set on the first getInstance call and returned unchanged after that; it is public, so code
	 * can also read or replace it directly.
	 */
	public static SmartQlinkerDatabase instance = null;
	/**
	 * Reassigned by each opening method, which is openControlTable or one of the create…Table
	 * helpers, and closed by closeDatabase. Methods read it only between those two steps.
	 */
	public SQLiteDatabase database;
	/**
	 * Holds the latest query result so that closeDatabase can close it together with the database.
	 * updateGroupCount closes its intermediate cursors itself before it reuses this field.
	 */
	public Cursor cursor = null;
	
	/**
	 * True from a successful openControlTable until closeDatabase finishes. Callers spin on
	 * openControlTable while it is set, so they wait exactly as long as the current holder keeps
	 * the file open. It is volatile, so a spinning thread sees the reset.
	 */
	public volatile boolean busy = false;
	
	/**
	 * Private, so the only instances are the ones getInstance creates.
	 */
	private SmartQlinkerDatabase(){
	}

	/**
	 * The file lanbondb in the app's data folder (/data/data/com.oblator.swit.smartqlinker on a
	 * phone), taken from the application context when there is one.
	 */
	static String dbPath(){
		Context context = MYApplication.getAppContext();
		// Without an application context, the fixed path is used instead of the context's data
		// directory.
		if ( context == null ){
			return "/data/data/com.oblator.swit.smartqlinker/lanbondb";
		}
		return new File(context.getApplicationInfo().dataDir, "lanbondb").getPath();
	}
	public static SmartQlinkerDatabase getInstance(){
		// Creates the instance on the first call and returns that same object on every later call.
		if ( instance == null ){
			instance = new SmartQlinkerDatabase();
		}
		return instance;
	}
	
	/**
	 * Doubles each single quote so that a name can sit inside the '…' quoting used for table names
	 * in the SQL strings. For example, O'Hara becomes O''Hara. A null name stays null, and
	 * String.format then prints it as null.
	 */
	private static String quoteName( String name ){
		return name == null ? null : name.replace("'", "''");
	}
	
	/**
	 * Closes the handle first, then the last cursor, and only then clears busy, which releases the
	 * control-table waiters. If either close throws, the exception is swallowed and busy keeps its
	 * current value.
	 */
	public void closeDatabase(){
		try{
			database.close();
			if ( cursor != null ){
				cursor.close();
			}
			busy = false;
		}catch ( Exception e ){
			e.getMessage();
		}
	}
	
	/**************************************************************************************************
	 *  控制点信息表（control表）                                                                     
	 **************************************************************************************************/
		
	/************************
	 *  占用数据库，打开数据库并创建控制点信息表；数据库正被占用时返回false
	 ************************/	
	public synchronized boolean openControlTable(){
		// Synchronized, so only one caller can switch busy from false to true. The method returns
		// true whenever busy was free, even if opening or creating the table threw. In that case
		// the caller works with whatever the database field then holds.
		boolean ret = false;
		if ( !busy ){
			busy = true;
			try{
				// CREATE_IF_NECESSARY creates the file on first use. The table is created only
				// when it is missing, so existing rows and their column order are kept.
				database = SQLiteDatabase.openDatabase(dbPath(), null, SQLiteDatabase.CREATE_IF_NECESSARY);
				// This column order fixes the positions the cursor reads use: 0 kind, 1 groupkind,
				// 2 groupname, 3-5 name1-name3, 6-11 mac1-mac6, 12 value, 13-24 the four
				// week/hour/minute timers, 25 netkind, 26 inworknum, 27 allnum, 28 lock, 29 alarm,
				// 38 macstring, 51-53 image1-image3. Every insert lists all 54 values in this
				// order.
				String sql = String.format(Locale.US, "create table if not exists control(kind char(1), groupkind char(1),groupname TEXT, name1 TEXT, name2 TEXT, name3 TEXT,mac1 char(1), mac2 char(1), mac3 char(1), mac4 char(1), mac5 char(1), mac6 char(1), value char(1), week1 char(1), hour1 char(1), minute1 char(1), week2 char(1), hour2 char(1), minute2 char(1), week3 char(1), hour3 char(1), minute3 char(1), week4 char(1), hour4 char(1), minute4 char(1), netkind char(1), inworknum char(1), allnum char(1),lock char(1), alarm char(1),data1 char(1),data2 char(2),data3 char(3),data4 char(4),data5 char(1),data6 char(1),beifen1 char(1),beifen2 char(1),macstring TEXT,zero1 TEXT,zero2 TEXT,zero3 TEXT,zero4 TEXT,zero5 TEXT,zero6 TEXT,zero7 TEXT,zero8 TEXT,alarmtime TEXT,alarmzero TEXT,string1 TEXT,string2 TEXT,image1 char(1),image2 char(1),image3 char(1))");
				database.execSQL(sql);
			}catch ( Exception e ){
				e.getMessage();
			}
			ret = true;
		}
		return ret;
	}
	/*********************************
	 *  把control表的某个值全部一次性设置成目标值        
	 ********************************/	
	public void setNetKindAll( byte kind ){
		// Spins until openControlTable wins the busy flag. There is no timeout, so the loop waits
		// for as long as another method holds the flag.
		while ( !openControlTable() ){}
		
		try{			
			String sql;
			// A byte is formatted through %d as a signed number, so for example (byte)0x90 is
			// written as -112. Reading it back with (byte)getInt restores the same bits.
			sql = String.format(Locale.US, "update control set netkind=%d", kind );
			database.execSQL(sql);
			
			// This runs after the blanket update, so rows of kind 10 end up with netkind 5
			// whatever kind was passed.
			sql = String.format(Locale.US, "update control set netkind=%d where kind = 10", 5 );
			database.execSQL(sql);
			
		}catch ( Exception e ){
			e.getMessage();
		}finally{
			closeDatabase();
		}
		
		return;
	}		
	/*************************************************
	 *  在control表看，把某个值设置到具体某个kind设备的成员中        
	 *************************************************/	
	public void setNetKindByKind( byte kind, byte netkind ){
		while ( !openControlTable() ){}
		
		try{			
			String sql;
			// Changes every row of that kind, not one device.
			sql = String.format(Locale.US, "update control set netkind=%d where kind=%d", netkind, kind );
			database.execSQL(sql);			
		}catch ( Exception e ){
			e.getMessage();
		}finally{
			closeDatabase();
		}
		return;
	}	
	/*********************************************************************
	 *  把一组定时数据设置进某个kind的设备成员中        
	 *********************************************************************/	
	public void setScheduleByKind( byte kind, byte schedule[] ){
		while ( !openControlTable() ){}
		
		try{			
			String sql;		
			// schedule must hold at least six bytes: week, hour and minute for timers 1 and 2,
			// which are columns 13-18. Timers 3 and 4 are left unchanged. The signed output keeps
			// the bits: an enabled week byte 0x81 is stored as -127, and (byte)getInt reads 0x81
			// back.
			sql = String.format(Locale.US, "update control set week1=%d,hour1=%d,minute1=%d,week2=%d,hour2=%d,minute2=%d where kind=%d",
						schedule[0], schedule[1], schedule[2], schedule[3], schedule[4], schedule[5], kind);
			database.execSQL(sql);		
		}catch ( Exception e ){
			e.getMessage();
		}finally{
			closeDatabase();
		}
		return;	
	}
	/*****************************************************
	 *  根据mac字符串设置告警值     
	 *****************************************************/	
	public void setAlarm( String mac , byte value ){
		while ( !openControlTable() ){}
		
		try{			
			String sql;
			// The value is written into the SQL as a number, while the mac string is bound as an
			// argument. Rows with another macstring are untouched, and an unknown mac changes
			// nothing.
			sql = String.format(Locale.US, "update control set alarm=%d where macstring=?", value);
			database.execSQL(sql, new Object[]{ mac });
			
		}catch ( Exception e ){
			e.getMessage();
		}finally{
			closeDatabase();
		}
		return;	
	}
	/**********************************
	 *  根据mac字符串获取一个控制点的type     
	 **********************************/	
	public byte getKind( String macstring ){
		byte kind = 0;
		
		while ( !openControlTable() ){}
		
		try{			
			String sql;
			sql = String.format(Locale.US, "select * from control where macstring=?");
			cursor = database.rawQuery(sql, new String[]{ macstring });  
			// Only the first matching row is read. Column 0 is kind, and 0 comes back when no row
			// matches or the query fails.
			if ( cursor.moveToNext() ){ 
				kind = (byte)cursor.getInt( 0 );
			}
		}catch ( Exception e ){
			e.getMessage();
		}finally{
			closeDatabase();
		}
		return kind;
	}
	/**************************************
	 * 根据mac字符串获取其具体某一路的图片号       
	 **************************************/	
	public int getImage( String mac , int num ){		
		byte value1 = 0, value2 = 0, value3 = 0;
		
		while ( !openControlTable() ){}
		
		try{			
			String sql;
			sql = String.format(Locale.US, "select * from control where macstring=?");
			cursor = database.rawQuery(sql, new String[]{ mac });  
			if ( cursor.moveToNext() ){ 
				// Columns 51-53 are image1-image3. All three are read, and num picks one after the
				// database is closed.
				value1 = (byte)cursor.getInt( 51 );	
				value2 = (byte)cursor.getInt( 52 );	
				value3 = (byte)cursor.getInt( 53 );	
			}
		}catch ( Exception e ){
			e.getMessage();
			// On failure value3 is reset to 0, while value1 and value2 keep anything read before
			// the exception.
			value3 = 0;
		}finally{
			closeDatabase();
		}
		// num 0 picks image1 and num 1 picks image2. Any other num, including a negative one,
		// picks image3.
		if ( num == 0 ){
			return value1;
		}else if ( num == 1 ){
			return value2;
		}else {
			return value3;
		}
	}	
	/**************************************
	 * 根据mac字符串设置其具体某一路的图片号       
	 **************************************/	
	public void setImage( String mac, int image, int index ){
		// An index outside 0..3 returns at once without opening the database. Index 3 passes this
		// test but leaves at the inner check below.
		if ( index >= 0 && index <= 3 ){
			while ( !openControlTable() ){}
			
			try{
				String sql;
				if ( index == 0 ){
					sql = String.format(Locale.US, "update control set image1=%d where macstring=?", image );
				}else if ( index == 1 ){
					sql = String.format(Locale.US, "update control set image2=%d where macstring=?", image );
				}else{
					if ( index != 2 ){
						// Returning inside try still runs the finally, so the database is closed
						// and busy is cleared.
						return;
					}
					sql = String.format(Locale.US, "update control set image3=%d where macstring=?", image );
				}
				database.execSQL(sql, new Object[]{ mac });
				return;
			}catch ( Exception e ){
				e.getMessage();
			}finally{
				closeDatabase();
			}
		}
	}
	/*****************************
	 * 设置一个设备的组名和组类型    
	 *****************************/	
	public void setGroup( byte mac[], String name, int kind ){	
		while ( !openControlTable() ){}
		
		try{			
			String sql;
			// Matches the device by its six mac bytes rather than by macstring. The group name is
			// bound as an argument, and the bytes are formatted as signed numbers, the same way
			// the inserts store them.
			sql = String.format(Locale.US, "update control set groupname=? where mac1=%d and mac2=%d and mac3=%d and mac4=%d and mac5=%d and mac6=%d",
					mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
			database.execSQL(sql, new Object[]{ name });			
			sql = String.format(Locale.US, "update control set groupkind=%d where mac1=%d and mac2=%d and mac3=%d and mac4=%d and mac5=%d and mac6=%d",
					kind, mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
			database.execSQL(sql);
		}catch ( Exception e ){
			e.getMessage();
		}
		// This call sits outside a finally but is still reached, because the catch above swallows
		// every Exception.
		closeDatabase();
		return ;
	}
	/*********************************************
	 * 更改其中一路名字        
	 *********************************************/	
	public void setName( String macString, String name, byte kind ){	
		while ( !openControlTable() ){}
		
		try{			
			String sql = null;
			try{
				// kind 0, 1 or 2 picks name1, name2 or name3. For any other kind no statement is
				// chosen and sql stays null.
				if ( kind == 0 ){
					sql = String.format(Locale.US, "update control set name1=? where macstring=?" );
				}else if ( kind == 1 ){
					sql = String.format(Locale.US, "update control set name2=? where macstring=?" );
				}else if ( kind == 2 ){
					sql = String.format(Locale.US, "update control set name3=? where macstring=?" );
				}
								
				database.execSQL(sql, new Object[]{ name, macString });		
			}catch ( Exception e){
				e.getMessage();
				// The finally still closes the database after this early return.
				return;
			}
		}finally{
			closeDatabase();
		}
		return;
	}
	/************************
	 * 根据mac字符串修改设备的组名
	 ************************/	
	public void setGroupName( String macString, String groupName){
		while ( !openControlTable() ){}
		
		try{
			String sql = null;
			try{
				sql = String.format(Locale.US, "update control set groupname=? where macstring = ?" );	
				database.execSQL(sql, new Object[]{ groupName, macString });
			}catch ( Exception e){
				e.getMessage();
			}
		}finally{
			closeDatabase();
		}
		return;
	}		
	/************************
	 * 根据mac字符串取得设备的组名
	 ************************/	
	public String getGroupName( String macString ){
		String groupName = null;
		
		while ( !openControlTable() ){}
		
		try{
			String sql = null;
			try{
				sql = String.format(Locale.US, "select * from control where macstring=?" );	
				cursor = database.rawQuery(sql, new String[]{ macString });  
				if ( cursor.moveToNext() ){ 
					// Column 2 is groupname. null is returned for an unknown mac.
					groupName = cursor.getString( 2 );					
				}
			}catch ( Exception e){
				e.getMessage();
			}
		}finally{
			closeDatabase();
		}
		return groupName;
	}		
	/************************
	 * 把一个组中的所有成员的组名修改成新名字
	 ************************/	
	public void renameGroup( String oldName, String newName ){
		while ( !openControlTable() ){}
		
		try{
			String sql;
			// Together the nine statements rename members of kinds 1 to 9 that have groupkind 1.
			// The group's own kind 10 row, whose name1 carries the group name, is not changed
			// here; setGateWayName rewrites such rows.
			sql = String.format(Locale.US, "update control set groupname = ? where groupname = ? and kind=3 and groupkind=1");
			database.execSQL(sql, new Object[]{ newName, oldName });
			sql = String.format(Locale.US, "update control set groupname = ? where groupname = ? and kind=4 and groupkind=1");
			database.execSQL(sql, new Object[]{ newName, oldName });
			sql = String.format(Locale.US, "update control set groupname = ? where groupname = ? and kind=1 and groupkind=1");
			database.execSQL(sql, new Object[]{ newName, oldName });
			sql = String.format(Locale.US, "update control set groupname = ? where groupname = ? and kind=2 and groupkind=1");
			database.execSQL(sql, new Object[]{ newName, oldName });
			sql = String.format(Locale.US, "update control set groupname = ? where groupname = ? and kind=5 and groupkind=1");
			database.execSQL(sql, new Object[]{ newName, oldName });
			sql = String.format(Locale.US, "update control set groupname = ? where groupname = ? and kind=7 and groupkind=1");
			database.execSQL(sql, new Object[]{ newName, oldName });
			sql = String.format(Locale.US, "update control set groupname = ? where groupname = ? and kind=8 and groupkind=1");
			database.execSQL(sql, new Object[]{ newName, oldName });
			sql = String.format(Locale.US, "update control set groupname = ? where groupname = ? and kind=9 and groupkind=1");
			database.execSQL(sql, new Object[]{ newName, oldName });
			sql = String.format(Locale.US, "update control set groupname = ? where groupname = ? and kind=6 and groupkind=1");
			database.execSQL(sql, new Object[]{ newName, oldName });
		}catch ( Exception e ){
			e.getMessage();
		}finally{
			closeDatabase();
		}
		return;
	}
	/*****************************************************
	 *  判断mac表中是否已经存在某个器件        
	 *****************************************************/	
	public boolean hasControlMac( String macstring ){
		// Returns true when at least one row has this mac string. A failed query counts as absent.
		boolean ret = true;
		
		while ( !openControlTable() ){}
		
		try{			
			String sql;
			sql = String.format(Locale.US, "select * from control where macstring = ?");
			cursor = database.rawQuery(sql, new String[]{ macstring });  
			if ( cursor.moveToNext() ){
				ret = true;
			}else{
				ret = false;
			}
		}catch ( Exception e ){
			e.getMessage();
			ret = false;
		}
		closeDatabase();
		return ret;
	}
	/*****************************************************
	 *  删除mac表中的一个设备        
	 *****************************************************/	
	public void deleteControl( String macstring ){		
		while ( !openControlTable() ){}
		
		try{
			// Removes every row that carries this mac string.
			String sql = String.format(Locale.US, "delete from control where macstring=?" );
			database.execSQL(sql, new Object[]{ macstring });
		}catch ( Exception e ){
			e.getMessage();
		}finally{
			closeDatabase();
		}
		return;
	}
	/*****************************************************
	 *  删除mac表中的所有设备        
	 *****************************************************/	
	public void deleteAllControls(){
		while ( !openControlTable() ){}
		
		try{
			String sql = String.format(Locale.US, "delete from control");
			database.execSQL(sql);
		}catch ( Exception e ){
			e.getMessage();
		}finally{
			closeDatabase();
		}
		return;
	}		
	/*****************************************************
	 *  删除组信息        
	 *****************************************************/	
	public void deleteGroup( String groupName ){		
		while ( !openControlTable() ){}
		
		try{
			// First removes the members with groupkind 1 filed under the name, then the kind 10
			// row whose name1 is that name.
			String sql = String.format(Locale.US, "delete from control where groupname=? and groupkind=1" );
			database.execSQL(sql, new Object[]{ groupName });
			sql = String.format(Locale.US, "delete from control where name1=? and kind=10" );
			database.execSQL(sql, new Object[]{ groupName });
		}catch ( Exception e ){
			e.getMessage();
		}finally{
			closeDatabase();
		}
		return;
	}
	/*****************************************************
	 *  删除所有的组里的孩子信息        
	 *****************************************************/	
	public void deleteGroupDevices( String groupName ){	
		while ( !openControlTable() ){}
		
		try{
			// Unlike deleteGroup, this keeps the group's kind 10 row.
			String sql = String.format(Locale.US, "delete from control where groupname=? and groupkind=1" );
			database.execSQL(sql, new Object[]{ groupName });
		}catch ( Exception e ){
			e.getMessage();
		}finally{
			closeDatabase();
		}
		return;
	}
	/*****************************************************
	 *  删除某种kind的所有设备        
	 *****************************************************/	
	public void deleteByKind( byte kind ){
		while ( !openControlTable() ){}
		
		try{
			String sql = String.format(Locale.US, "delete from control where kind=%d", kind );
			database.execSQL(sql);
		}catch ( Exception e ){
			e.getMessage();
		}finally{
			closeDatabase();
		}
		return;
	}
	/**********************************
	 *  创建学习表        
	 **********************************/	
	public void createLearningTable( String tableName ){
		try{
			// Opens the file without touching busy and leaves it open. Each learning method in
			// this class follows this call with closeDatabase.
			database = SQLiteDatabase.openDatabase(dbPath(), null, SQLiteDatabase.CREATE_IF_NECESSARY);
			// num is the integer primary key, so slot numbers are unique. A row with learning 0
			// and devicename '备用' is what findFreeSlot treats as a free slot.
			String sql = String.format(Locale.US, "create table if not exists '%s'(num integer primary key, learning char(1), devicename TEXT, devicenum char(1), detailname TEXT, tmp char(1))", quoteName(tableName));
			database.execSQL(sql);
		}catch ( Exception e ){
			e.getMessage();
		}
	}		
	/**********************************
	 *  初始化学习表的100个空闲位置        
	 **********************************/	
	public boolean fillLearningTable( String tableName ){
		createLearningTable(tableName);
		
		boolean ret = false;		
		// Inserts slots 1 to 100 with the placeholder values that findFreeSlot treats as free.
		// Because num is the primary key, an insert fails for any slot that already exists. ret
		// reflects only the last insert: a table missing only slot 100 still returns true.
		for ( int i=0; i<100; i++ ){
			try{
				String sql = String.format(Locale.US, "insert into '%s' values (%d, 0, '备用', 0, '没名字', 0)", quoteName(tableName), i+1 );
				database.execSQL(sql);
				ret = true;
			}catch ( Exception e ){
				e.getMessage();
				ret = false;
			}
		}
		// The handle that createLearningTable opened stays open across all 100 inserts and is
		// closed once here.
		closeDatabase();
		return ret;
	}	
	/**********************************
	 *  查找学习表里的空闲位置        
	 **********************************/	
	public int findFreeSlot( String tableName ){
		createLearningTable(tableName);
		int count = 0;
		try{
			String sql = String.format(Locale.US, "select * from '%s'", quoteName(tableName) );
			cursor = database.rawQuery(sql,  null);  		
			// Counts rows up to the first free one and returns that count plus one. This equals
			// the free slot's num only when rows are read as slots 1, 2, 3… in order, which is the
			// layout fillLearningTable creates. Example: slots 1 and 2 in use and slot 3 free give
			// count 2, so the result is 3. A table with no free slot returns its row count plus 1,
			// such as 101 after a full fill. An empty table returns 1.
			while(cursor.moveToNext()){
					
				byte learning = (byte)cursor.getInt(1);
				String devicename = cursor.getString(2);
				// A learning-0 row whose devicename is null throws here. The catch then ends the
				// scan and the count so far is used.
				if( learning==0 && devicename.equals("备用"))
				{
					break;
				}
				count++;
			}
			
		}catch ( Exception e){
			e.getMessage();
			
		}
		closeDatabase();
		return count+1;
	}			
	/**********************************
	 *  删除一个表        
	 **********************************/	
	public boolean dropTable( String tableName ){
		boolean ret = true;
		// The table is created first only so that an open handle exists; it is then dropped. The
		// result is therefore true whether or not the table existed before.
		createLearningTable(tableName);
		try{
			String sql = String.format(Locale.US, "drop table if exists '%s'", quoteName(tableName));
			database.execSQL(sql);	
			Log.d("IRSWITCH", "删除成功" + sql);
		}catch ( Exception e){
			e.getMessage();
			return false;
		}finally{
			closeDatabase();
		}
		return ret;
	}			
	/************************
	 * 根据分组名字统计分组内的成员个数
	 ************************/	
	public byte countGroupMembers( String groupname){
		byte value = 0;
		int temp = 0;
		
		while ( !openControlTable() ){}
		
		try{
			String sql = null;
			try{
				sql = String.format(Locale.US, "select * from control where groupname =?" );	
				cursor = database.rawQuery(sql, new String[]{ groupname });  
				// Counts every row with this groupname, whatever its kind or groupkind. The byte
				// result wraps past 127, so 128 matching rows return -128.
				while(cursor.moveToNext()){ 
					byte kind = (byte)cursor.getInt( 0 );
					temp++;		
					value = (byte)temp;
				}
			}catch ( Exception e){
				e.getMessage();
			}
		}finally{
			closeDatabase();
		}
		return value;
	}	
	/************************
	 * 按设备类型统计开关量中打开的路数
	 ************************/	
	private int countBits( int value, int kind ){
		// Counts the switched-on channels in a value, by kind. Kind 1 checks bit 0, kind 2 checks
		// bits 0-1 and kind 3 checks bits 0-2. Kind 4 counts 1 when the value exceeds 9, and every
		// other kind counts 0. Example: kind 3 with value 5 (binary 101) gives 2.
		int v = 0;
		if ( kind == 1 ){
			if ( (value & 0x01 ) >0 ){
				v = 1;
			}			
		}else if ( kind == 2 ){
			if ( (value & 0x01 ) >0 ){
				v = 1;
			}
			if ( (value & 0x02 ) >0 ){
				v++;
			}
		}else if ( kind == 3 ){
			if ( (value & 0x01 ) >0 ){
				v = 1;
			}
			if ( (value & 0x02 ) >0 ){
				v++;
			}
			if ( (value & 0x04 ) >0 ){
				v++;
			}			
		}else if ( kind == 4 ){
			// For kind 4 the whole value is compared rather than its bits. sumGroupValues passes a
			// byte, so stored values of 128 and above arrive negative. For example, 200 arrives as
			// -56 and counts 0.
			if ( value > 9 ){
				v =1;
			}			
		}		
		return v;
	}
	/************************
	 * 根据分组名字统计分组内的成员的数值总量
	 ************************/	
	public int sumGroupValues( String groupname){
		int value = 0;
		
		while ( !openControlTable() ){}
		
		try{
			String sql = null;
			try{
				// Adds countBits for each member with groupkind 1, using column 12 as the value.
				// Example: a kind 3 member with value 7 and a kind 1 member with value 1 sum to 3
				// + 1 = 4.
				sql = String.format(Locale.US, "select * from control where groupname = ? and groupkind = 1" );	
				cursor = database.rawQuery(sql, new String[]{ groupname });  
				while(cursor.moveToNext()){ 
					byte kind = (byte)cursor.getInt( 0 );
					byte temp = (byte)cursor.getInt( 12 );
					value += countBits(temp, kind);
						
				}
			}catch ( Exception e){
				e.getMessage();
			}
		}finally{
			closeDatabase();
		}
		return value;
	}	
	/************************
	 * 修改网关(kind=10)的名字和mac字符串
	 ************************/	
	public void setGateWayName( String oldName, String newName ){
		while ( !openControlTable() ){}
		
		try{
			String sql;
			// A kind 10 row holds the same string in name1-name3 and macstring (see addDevice), so
			// all four columns are rewritten. The macstring update runs last because the first
			// three updates still find the row by the old macstring.
			sql = String.format(Locale.US, "update control set name1 = ? where macstring = ? and kind=10");
			database.execSQL(sql, new Object[]{ newName, oldName });
			sql = String.format(Locale.US, "update control set name2 = ? where macstring = ? and kind=10");
			database.execSQL(sql, new Object[]{ newName, oldName });
			sql = String.format(Locale.US, "update control set name3 = ? where macstring = ? and kind=10");
			database.execSQL(sql, new Object[]{ newName, oldName });
			sql = String.format(Locale.US, "update control set macstring = ? where macstring = ? and kind=10");
			database.execSQL(sql, new Object[]{ newName, oldName });
		}catch ( Exception e ){
			e.getMessage();
		}finally{
			closeDatabase();
		}
		return;
	}
	/*******************************************************
	 *  根据mac字符串获取设备的组类型     
	 *******************************************************/	
	public byte getGroupKindByMac( String macString ){
	
		byte value = 0;
		
		while ( !openControlTable() ){}
		
		try{
			String sql = null;
			try{
				sql = String.format(Locale.US, "select * from control where macstring=?" );	
				cursor = database.rawQuery(sql, new String[]{ macString });  
				if ( cursor.moveToNext() ){ 
					// Column 1 is groupkind. 0 is returned when the mac is unknown or the query
					// fails.
					value = (byte)cursor.getInt( 1 );					
				}
			}catch ( Exception e){
				e.getMessage();
			}
		}finally{
			closeDatabase();
		}
		return value;
	}	
	/*******************************************************
	 *  根据mac字符串获取设备的组类型     
	 *******************************************************/	
	public byte getGroupKind( String macString ){
		byte value = 0;
		
		while ( !openControlTable() ){}
		
		try{
			String sql = String.format(Locale.US, "select * from control where macstring=?" );	
			cursor = database.rawQuery(sql, new String[]{ macString });  
			if ( cursor.moveToNext() ){ 
				// Same lookup and default as getGroupKindByMac.
				value = (byte)cursor.getInt( 1 );					
			}
		}catch ( Exception e){
			e.getMessage();
		}finally{
			closeDatabase();
		}
		return value;
	}	
	/*****************************************************************************
	 *                    控制点信息表存取结束            
	 *****************************************************************************/
	
	
	/**************************************************************************************************
	 *  备份文件信息表                                                                     
	 **************************************************************************************************/
	
	/******************************************
	 * 根据备份信息名字删除一行备份信息          
	 ******************************************/	
	public boolean deleteBackupFile( String fileName  ){		
		
		// createBackupTable opens the file without using the busy flag.
		createBackupTable();		
		
		// The row is removed by file_path before the file is touched, so the row goes even when
		// storage is not mounted or the file delete fails. ""+fileName turns a null into the text
		// null.
		database.delete("back_up_file_table", "file_path = ?",new String[]{""+fileName });
		
        String fullPath  = ""; 
        boolean del = false;
        if( Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED ) ){
            // The file is looked for in the AMYPIC folder on external storage. The result is what
            // File.delete returns, and false when storage is not mounted.
            fullPath = Environment.getExternalStorageDirectory().toString() + "/" + "AMYPIC/" + fileName;
            File file = new File( fullPath );
            del = file.delete();
        }
        
		closeDatabase();
		return del;
	}
	/*****************************************
	 *  遍历为备份创建的文件夹        
	 *****************************************/
	public ArrayList listBackupFiles(){
		ArrayList fileList = new ArrayList();
		
        if( Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ){
        	String fullPath = Environment.getExternalStorageDirectory().toString()+"/"+"AMYPIC/";
        	File f = new File(fullPath);
        	// The folder is created when it is missing, so that the listing below normally finds a
        	// directory.
        	if ( !f.exists() ) {
            	try {
                	boolean option = f.mkdir();
                	Log.d("创建文件jia结果", option+"");
            	} 
            	catch (Exception e) {
                	e.printStackTrace();
            	}
        	}
        	if(f.isDirectory()){
	            File[] fileString = f.listFiles();
	            // Sized to all entries, not only .info files. Slots past k stay 0 and sort to the
	            // front, so they can match only a .info file whose modification time is 0.
	            long[] fileName = new long[fileString.length];
	            
	    		int k = 0;
	            for ( File file : fileString ){            
		            String filePath = file.getAbsolutePath();
		            boolean flag = filePath.endsWith(".info");
		            if ( flag == true ){
		            	fileName[k++] = file.lastModified();
		            }
	            }
            
	            Arrays.sort(fileName);
	    	    // Walking the sorted times from the end lists the newest first. Example: a.info at
	    	    // time 300, b.info at 100 and c.txt give [0, 100, 300]. j=2 adds a.info, j=1 adds
	    	    // b.info, and j=0 matches nothing.
	    	    for ( int j = fileString.length-1; j>=0; j-- ){
	    	    	// Each distinct timestamp adds every .info file that carries it, once; a
	    	    	// repeated timestamp is skipped.
	    	    	if ( j < fileString.length-1 && fileName[j] == fileName[j+1] ){
	    	    		continue;
	    	    	}
	    	    	for ( int kk=0; kk<fileString.length; kk++ ){
	    	    		String filePath = fileString[kk].getAbsolutePath();
			            boolean flag = filePath.endsWith(".info");
			            if ( flag == true && fileString[kk].lastModified() == fileName[j] ){
			            	String path = fileString[kk].getName();
			            	// Each entry pairs the file name with its modification day as
			            	// formatted by formatDate.
			            	String date = formatDate( new Date(fileName[j]) );
			    		    fileList.add( new KeyValuePair(path, date));   
			            }
	    	    	}
	    	    }
	          }          
        }  
        
		return fileList;
	}
	/*****************************************
	 *  按照固有格式转换时间格式        
	 *****************************************/
	public  String formatDate(Date date){
	    // A new formatter is built on each call and uses the default locale and time zone, so the
	    // day shown follows the phone's zone.
	    SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
	    return df.format(date);
	}
	
	/**************************************************************************************************
	 *  创建备份文件信息表                                                                     
	 **************************************************************************************************/
		
	public boolean createBackupTable(){
		boolean ret = true;		
		try{
			database = SQLiteDatabase.openDatabase(dbPath(), null, SQLiteDatabase.CREATE_IF_NECESSARY);
			String sql;	
			// _id autoincrements. In this class, only deleteBackupFile touches these rows after
			// creation.
			sql = String.format(Locale.US, "create table if not exists back_up_file_table(_id INTEGER PRIMARY KEY AUTOINCREMENT, file_path TEXT, file_date TEXT)"  	);
			database.execSQL(sql);
		}catch ( Exception e ){
			e.getMessage();
			ret = false;
		}
		return ret;
	}	
	
	
	/**************************************************************************************************
	 *  "我的电器"中图片文件名字和图片属性存放表                                                                          
	 **************************************************************************************************/
	
	/**********************************
	 *  创建文件名信息表        
	 **********************************/	
	public void createNameTable( String tableName ){
		try{
			database = SQLiteDatabase.openDatabase(dbPath(), null, SQLiteDatabase.CREATE_IF_NECESSARY);
			// Rows hold name, image and type. The table name comes from the caller and is escaped
			// with quoteName.
			String sql = String.format(Locale.US, "create table if not exists '%s'(name TEXT , image TEXT, type char(1))", quoteName(tableName));
			database.execSQL(sql);
		}catch ( Exception e ){
			e.getMessage();
		}
	}		
	/**********************************
	 *  插入文件名表        
	 **********************************/	
	public boolean insertFileRecord( String tableName, String imageName, String filePath, int age ){	
		boolean ret = true;
		
		createNameTable( tableName );
		
		try{
			// Values go in column order: imageName to name, filePath to image, and age to type.
			String sql = String.format(Locale.US, "insert into '%s' values (?,?,%d)", quoteName(tableName), age  );
			database.execSQL(sql, new Object[]{ imageName, filePath });
		}catch ( Exception e ){
			e.getMessage();
			return false;
		}finally{
			closeDatabase();
		}
		return ret;
	}
	
	/**********************************
	 *  查找文件名表是否已经有某项资源      
	 **********************************/	
	public boolean hasFileRecord( String table, String name ){	
		boolean ret = true;
		createNameTable(table);
		
		try{
			String sql = String.format(Locale.US, "select * from '%s' where name = ?", quoteName(table) );
			// A presence check on the name column only. A failed query reports false.
			cursor = database.rawQuery( sql, new String[]{ name });
			if ( cursor.moveToNext() ){
				ret = true;
			}else{
				ret = false;
			}
		}catch ( Exception e ){
			e.getMessage();
			ret = false;
		}
		closeDatabase();
		return ret;
	}	
	/**********************************
	 *  删除文件名表中的一项        
	 **********************************/	
	public boolean deleteLearningByName( String tableName, String name ){	
		boolean ret = true;
		
		createNameTable(tableName);
		
		try{
			// Deletes every row with this name from the given name table.
			String sql = String.format(Locale.US, "delete from '%s' where name = ?", quoteName(tableName) );
			database.execSQL(sql, new Object[]{ name });
		}catch ( Exception e ){
			e.getMessage();
			ret = false;
		}
		closeDatabase();
		return ret;
	}	
	/**********************************
	 *  更新学习表中某个位置的学习设备        
	 **********************************/	
	public void setLearningSlot( String tableName, byte learning, String devicename, int devicenum, int num ){
		createLearningTable(tableName);
		
		try{
			// Updates only the slot with this num. detailname and tmp keep their values.
			String sql = String.format(Locale.US, "update '%s' set learning = %d, devicename = ?, devicenum = %d where num=%d", quoteName(tableName), learning, devicenum, num );
			database.execSQL(sql, new Object[]{ devicename });
		}catch ( Exception e ){
			e.getMessage();
			return;
		}finally{
			closeDatabase();
		}
	}
	/**********************************
	 *  插入学习表的一行        
	 **********************************/	
	public void insertLearningRow( String tableName, int num, byte learning, String devicename, int devicenum, String detailname, int tmp ){
		createLearningTable(tableName);
		
		try{
			// Inserts a full row with the caller's num. An existing num violates the primary key;
			// the exception is swallowed and nothing changes.
			String sql = String.format(Locale.US, "insert into '%s' values (%d, %d, ?, %d, ?, %d)", quoteName(tableName), num, learning, devicenum, tmp );
			database.execSQL(sql, new Object[]{ devicename, detailname });
		}catch ( Exception e ){
			e.getMessage();
			return;
		}finally{
			closeDatabase();
		}
	}
	
	/**********************************
	 *  根据具体设备查找发送学习编码时的特殊码      
	 **********************************/	
	public int findLearningNum(String devicename, int devicenum, String tableName){	
		createLearningTable(tableName);
		byte num = 0;
		try{
			String sql = String.format(Locale.US, "select * from '%s' where devicename = ? and devicenum = %d", quoteName(tableName), devicenum);
			cursor = database.rawQuery(sql, new String[]{ devicename }); 
			if( cursor.moveToNext() ){
				// Returns the slot num of the first row with this device name and number, or 0
				// when there is none. Slot numbers up to 100 fit in the byte.
				num = (byte)cursor.getInt(0);
			}
		}catch ( Exception e ){
			e.getMessage();
		}
		closeDatabase();
		return num;
	}
	/**********************************
	 *  根据具体设备查找学习状态      
	 **********************************/	
	public int getLearningState(String devicename, int devicenum, String tableName){	
		createLearningTable(tableName);
		byte learning = 0;
		try{
			String sql = String.format(Locale.US, "select * from '%s' where devicename = ? and devicenum = %d", quoteName(tableName), devicenum);
			cursor = database.rawQuery(sql, new String[]{ devicename }); 
			if( cursor.moveToNext() ){
				// Column 1 is the learning flag. 0 is returned when no slot holds this device.
				learning = (byte)cursor.getInt(1);
			}
		}catch ( Exception e ){
			e.getMessage();
		}
		closeDatabase();
		return learning;
	}

	/*****************************************************************************
	 *             文件名信息表存取结束            
	 *****************************************************************************/
	
	/**********************************
	 *  保存场景中选中的设备，返回选中的数量      
	 **********************************/	
	public int saveSceneDevices(String tableName, byte type[], byte[][] kuaijiamac, byte[] value, boolean selected[], int count){
		// Replaces the whole device table named tableName with the selected entries. Every array
		// must hold at least count entries, and each kuaijiamac row must hold six bytes.
		createDeviceTable(tableName);
		int selecCount=0;
		try{
			String sql = String.format(Locale.US, "delete from '%s'", quoteName(tableName));
			database.execSQL(sql);
			for(int i = 0;i<count;i++){
				// A type 6 entry takes its stored value from each scene record whose name equals
				// the entry's mac string, but only when the scene list exists. Each matching
				// record inserts one row with devicenetkind 5.
				if(type[i] == 6 && SceneManager.scenes != null){
					if(selected[i] == true){
						// A selected type 6 entry is counted even when no scene record matches and
						// nothing is inserted for it.
						selecCount++;
						for(int ii = 0;ii<SceneManager.scenes.size();ii++){
							SceneRecord record = (SceneRecord)SceneManager.scenes.get(ii);
							Log.d("IRSWITCH", "mac1: "+record.name+"mac2: "+ListDeviceActivity.macToString(kuaijiamac[i]));
							if(record.name.equals(ListDeviceActivity.macToString(kuaijiamac[i]))){
								sql = String.format(Locale.US, "insert into '%s' values (%d,%d,%d,%d,%d,%d,%d,%d,%d)", quoteName(tableName),type[i],
									kuaijiamac[i][0],kuaijiamac[i][1],kuaijiamac[i][2],kuaijiamac[i][3],kuaijiamac[i][4],kuaijiamac[i][5],
									record.code,5);
							
								database.execSQL(sql);
							}
						}
					}
				}else{ 
					// Other types, and type 6 when SceneManager.scenes is null, insert value[i]
					// directly.
					if(selected[i] == true){
						sql = String.format(Locale.US, "insert into '%s' values (%d,%d,%d,%d,%d,%d,%d,%d,%d)", quoteName(tableName),type[i],
								kuaijiamac[i][0],kuaijiamac[i][1],kuaijiamac[i][2],kuaijiamac[i][3],kuaijiamac[i][4],kuaijiamac[i][5],
								value[i],5);
						database.execSQL(sql);
						selecCount++;
					}
					
				}
				
			}
		}catch ( Exception e ){
			// An exception stops the loop. Rows inserted before it stay, and the count so far is
			// returned.
			e.getMessage();
		}
		closeDatabase();
		return selecCount;
	}
	/**
	 * Sets the lock column (28) of every row whose six mac bytes match.
	 */
	public void setLock( byte macByte[], byte value ){
		
		while ( !openControlTable() ){}
		
		try{
			String sql;
			sql = String.format(Locale.US, "update control set lock=%d where mac1=%d and mac2=%d and mac3=%d and mac4=%d and mac5=%d and mac6=%d", 
					value, macByte[0],macByte[1],macByte[2],macByte[3],macByte[4],macByte[5] );
			database.execSQL(sql);
		}catch ( Exception e)
		{
			e.getMessage();
			
		}finally{
			closeDatabase();
		}
		

	}
	/**
	 * Sets the switch value (column 12) of every row with this mac string.
	 */
	public void setValue( String macstring, byte value ){
		
		while ( !openControlTable() ){}
		
		try{
			String sql;
			sql = String.format(Locale.US, "update control set value=%d where macstring=?", value );
			database.execSQL(sql, new Object[]{ macstring });
		}catch ( Exception e)
		{
			e.getMessage();
			
		}finally{
			closeDatabase();
		}
		

	}
	/*****************************************************
	 *  设备已存在时更新其网络类型和开关量        
	 *****************************************************/	
	public boolean updateDeviceState( byte kind, String mac, byte value, byte netkind ){
		boolean ret;
		// Each helper opens and closes the database by itself, so the existence check and the two
		// updates are three separate steps, not one transaction. An unknown mac returns false and
		// changes nothing.
		if ( hasControlMac(mac) ){
			setNetKind(mac, netkind);
			setValue(mac, value);
			ret = true;
		}else{
			ret = false;
		}
		return ret;
	}
	/**
	 * Sets netkind (column 25) of every row with this mac string.
	 */
	public void setNetKind( String macstring, byte netkind ){
		
		while ( !openControlTable() ){}
		
		try{
			String sql;
			sql = String.format(Locale.US, "update control set netkind=%d where macstring=?", netkind );
			database.execSQL(sql, new Object[]{ macstring });
		}catch ( Exception e)
		{
			e.getMessage();
			
		}finally{
			closeDatabase();
		}
	}
	/**************************************************************************************************
	 *  设备存放表                                                                     
	 **************************************************************************************************/
	
	/***********************************
	 *  创建设备信息表        
	 ***********************************/	
	public boolean createDeviceTable( String tableName ){
		boolean ret = true;		
		try{
			database = SQLiteDatabase.openDatabase(dbPath(), null, SQLiteDatabase.CREATE_IF_NECESSARY);
			String sql;	
			// Device tables have nine columns, devicekind, mac1-mac6, devicevalue and
			// devicenetkind. saveSceneDevices and insertDeviceRecord insert values in this order.
			sql = String.format(Locale.US, "create table if not exists '%s'(devicekind char(1),mac1 char(1), mac2 char(1), mac3 char(1), mac4 char(1), mac5 char(1), mac6 char(1), devicevalue char(1),devicenetkind char(1))"  	, quoteName(tableName));
			database.execSQL(sql);
		}catch ( Exception e ){
			e.getMessage();
			ret = false;
		}
		return ret;
	}	
	/***********************************
	 *  插入某个设备表        
	 ***********************************/	
	public void insertDeviceRecord( String deviceName, byte[] deviceTable ){
		createDeviceTable(deviceName);
		try{
			// deviceTable must hold at least nine bytes in the table's column order.
			String sql = String.format(Locale.US, "insert into '%s' values (%d, %d,%d,%d,%d,%d,%d, %d,%d)", quoteName(deviceName),
				deviceTable[0], deviceTable[1],deviceTable[2],deviceTable[3],deviceTable[4],deviceTable[5],deviceTable[6],deviceTable[7],deviceTable[8] );
			database.execSQL( sql );
		}catch ( Exception e ){
			e.getMessage();
		}
		closeDatabase();
	}	
	public boolean dropDeviceTable( String tableName ){
		boolean ret = true;
	
		// Uses openControlTable only to get a handle under the busy flag. As a side effect, the
		// control table is created if it is missing before the named table is dropped.
		while ( !openControlTable() ){}
		
		try{
			String sql = String.format(Locale.US, "drop table if exists '%s'", quoteName(tableName));
			database.execSQL(sql);	
		}catch ( Exception e){
			e.getMessage();
			return false;
		}finally{
			closeDatabase();
		}
		
		return ret;
	}			
	/***********************************
	 *  重命名一个表        
	 ***********************************/	
	public boolean renameTable( String oldName, String newName ){
		boolean ret = true;
	
		while ( !openControlTable() ){}
		
		try{
			// Fails and returns false when oldName does not exist or newName already names a
			// table. This also runs under the busy flag through openControlTable.
			String sql = String.format(Locale.US, "alter table '%s' rename to '%s'", quoteName(oldName), quoteName(newName));
			database.execSQL(sql);	
		}catch ( Exception e){
			e.getMessage();
			return false;
		}finally{
			closeDatabase();
		}
		
		return ret;
	}			
	/*****************************************************************************************************
	 *  设备表处理结束                                                                           
	 ****************************************************************************************************/
	
	/**********************************
	 *  更新学习表中第一个空闲位置        
	 **********************************/	
	public boolean updateLearningRow( String tableName, byte learning, String devicename, int devicenum, String detailname, int tmp ){	
		boolean ret = true;
		// findFreeSlot opens and closes the database itself, so createLearningTable reopens it
		// afterwards. With no free slot, num is the row count plus one, such as 101. That matches
		// no slot, so the update changes nothing yet still returns true.
		int num = findFreeSlot( tableName );
		
		createLearningTable(tableName);
		
		try{
			String sql = String.format(Locale.US, "update '%s' set learning = %d, devicename = ?, devicenum = %d, detailname = ?, tmp = %d where num = %d", quoteName(tableName), learning, devicenum, tmp, num );
			Log.d("IRSWITCH", "没用的num = "+sql);
			database.execSQL(sql, new Object[]{ devicename, detailname });
		}catch ( Exception e ){
			e.getMessage();
			return false;
		}finally{
			closeDatabase();
		}
		return ret;
	}
	/**********************************
	 *  清空一个学习设备的初始化        
	 **********************************/	
	public boolean clearLearningDevice( String tableName , String devicename, int num  ){	
		boolean ret = true;
				
		createLearningTable(tableName);
		
		try{
			// Resets matching slots to the placeholder values, which makes them free again for
			// findFreeSlot. Here num is the device number, not the slot number.
			String sql = String.format(Locale.US, "update '%s' set learning = 0, devicename = '备用', devicenum = 0, detailname = '没名字', tmp =0 where devicename = ? and devicenum=%d", quoteName(tableName), num );
			database.execSQL(sql, new Object[]{ devicename });
		}catch ( Exception e ){
			e.getMessage();
			return false;
		}finally{
			closeDatabase();
		}
		return ret;
	}

	/*****************************************************
	 *  判断设备传送来的信息是否要被更新（是新情况或变更情况）     
	 *****************************************************/	
	public boolean isDeviceChanged( byte[] mac, int type, String mingzi ){
		boolean ret = false;
		
		while ( !openControlTable() ){}
		
		try{			
			String sql;
			byte newtype;
			String newmingzi;
			// Looks up the device by its six mac bytes and compares type with the stored groupkind
			// (column 1). For a nonzero type, the stored groupname (column 2) must also equal
			// mingzi. Example: stored groupkind 1 and groupname Kitchen, checked with type 1 and
			// Hall, returns true. An unknown mac returns false.
			if ( type == 0 ){
				sql = String.format(Locale.US, "select * from control where mac1=%d and mac2=%d and mac3=%d and mac4=%d and mac5=%d and mac6=%d",
						mac[0], mac[1], mac[2],mac[3], mac[4], mac[5] );
				cursor = database.rawQuery(sql,  null);  
				if ( cursor.moveToNext() ){
					newtype = (byte)cursor.getInt( 1 );					
					if ( newtype != type ){
						ret = true;
					}
				}
			}else{
				sql = String.format(Locale.US, "select * from control where mac1=%d and mac2=%d and mac3=%d and mac4=%d and mac5=%d and mac6=%d",
						mac[0], mac[1], mac[2],mac[3], mac[4], mac[5] );
				cursor = database.rawQuery(sql,  null);  
				if ( cursor.moveToNext() ){
					newtype = (byte)cursor.getInt( 1 );
					newmingzi = cursor.getString( 2 );
					// A null stored groupname throws here, and the catch leaves the result false.
					if ( newtype != type ||  ! newmingzi.equals(mingzi) ){
						ret = true;
					}
				}	
			}
		}catch ( Exception e ){
			e.getMessage();
		}
		closeDatabase();
		return ret;
	}	
	
	/*****************************************************
	 *  根据kind找到一个MAC        
	 *****************************************************/	
	public byte[] getMacByKind( byte type ){		
		byte mac[] = new byte[6];
		
		while ( !openControlTable() ){}
		
		try{			
			String sql;
			// Only the first row of this kind is read. Six zero bytes come back when there is
			// none.
			sql = String.format(Locale.US, "select * from control where kind=%d", type);
			cursor = database.rawQuery(sql,  null);  
			if ( cursor.moveToNext() ){
				for ( int i=0; i<6; i++ ){
					mac[i] = (byte)cursor.getInt( 6+i );
				}				
			}
		}catch ( Exception e ){
			e.getMessage();
		}finally{
			closeDatabase();
		}
		return mac;		
	}
	/*****************************************************
	 *  设置某种kind的设备的6字节mac        
	 *****************************************************/	
	public void setMacByKind( byte kind, byte mac[] ){
		while ( !openControlTable() ){}
		
		try{
			String sql;
			// Six updates, one per byte, each applied to every row of the kind.
			sql = String.format(Locale.US, "update control set mac1=%d where kind=%d", mac[0], kind );
			database.execSQL(sql);
			sql = String.format(Locale.US, "update control set mac2=%d where kind=%d", mac[1], kind );
			database.execSQL(sql);
			sql = String.format(Locale.US, "update control set mac3=%d where kind=%d", mac[2], kind );
			database.execSQL(sql);
			sql = String.format(Locale.US, "update control set mac4=%d where kind=%d", mac[3], kind );
			database.execSQL(sql);
			sql = String.format(Locale.US, "update control set mac5=%d where kind=%d", mac[4], kind );
			database.execSQL(sql);
			sql = String.format(Locale.US, "update control set mac6=%d where kind=%d", mac[5], kind );
			database.execSQL(sql);
		}catch ( Exception e ){
			e.getMessage();
		}finally{
			closeDatabase();
		}
		return;
	}
	/*****************************************************
	 *  根据mac字符串找到开关量        
	 *****************************************************/	
	public byte getValue( String mac ){		
		byte value = 0;	
		
		while ( !openControlTable() ){}
		
		try{			
			String sql;
			sql = String.format(Locale.US, "select * from control where macstring=?");
			cursor = database.rawQuery(sql, new String[]{ mac });  
			if ( cursor.moveToNext() ){
				// Column 12 is the switch value. 0 is returned for an unknown mac.
				value = (byte)cursor.getInt( 12 );				
			}
		}catch ( Exception e ){
			e.getMessage();
		}finally{
			closeDatabase();
		}
		return value;	
	}
	/*****************************************************
	 *  根据mac字符串找到网络类型        
	 *****************************************************/	
	public byte getNetKind( String macString ){		
		byte kind = 0;		
		
		while ( !openControlTable() ){}
		
		try{			
			String sql;
			sql = String.format(Locale.US, "select * from control where macstring = ?");
			cursor = database.rawQuery(sql, new String[]{ macString });  
			if ( cursor.moveToNext() ){
				// Column 25 is netkind. Unlike getNetKindByMac, the default for an unknown mac
				// here is 0.
				kind = (byte)cursor.getInt( 25 );				
			}
		}catch ( Exception e ){
			e.getMessage();
		}finally{
			closeDatabase();
		}
		return kind;		
	}	
	/*****************************************************
	 *  根据mac字符串找到网络类型，找不到时为5        
	 *****************************************************/	
	public byte getNetKindByMac( String macString ){		
		// 5 is the netkind most insert templates give new devices, and it is also what this
		// returns for an unknown mac.
		byte kind = 5;		
		
		while ( !openControlTable() ){}
		
		try{			
			String sql;
			sql = String.format(Locale.US, "select * from control where macstring=?");
			cursor = database.rawQuery(sql, new String[]{ macString });  
			if ( cursor.moveToNext() ){
				kind = (byte)cursor.getInt( 25 );				
			}
		}catch ( Exception e ){
			e.getMessage();
		}finally{
			closeDatabase();
		}
		return kind;		
	}	
	/*****************************************************
	 *  根据mac字符串获取锁定标志        
	 *****************************************************/	
	public byte getLockByMac( String mac ){		
		byte lock = 0;

		while ( !openControlTable() ){}
		
		try{			
			String sql;
			sql = String.format(Locale.US, "select * from control where macstring=?");
			cursor = database.rawQuery(sql, new String[]{ mac });  
			if ( cursor.moveToNext() ){
				// Column 28 is lock. 0 is returned for an unknown mac.
				lock = (byte)cursor.getInt( 28 );				
			}
		}catch ( Exception e ){
			e.getMessage();
		}finally{
			closeDatabase();
		}
		return lock;		
	}
	/*****************************************************
	 *  根据6字节mac获取锁定标志        
	 *****************************************************/	
	public byte getLock( byte[] mac ){		
		byte lock = 0;

		while ( !openControlTable() ){}
		
		try{			
			String sql;
			sql = String.format(Locale.US, "select * from control where mac1=%d and mac2=%d and mac3=%d and mac4=%d and mac5=%d and mac6=%d",
					mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
			cursor = database.rawQuery(sql,  null);  
			if ( cursor.moveToNext() ){
				// Same lock column, but the row is found by its six mac bytes.
				lock = (byte)cursor.getInt( 28 );				
			}
		}catch ( Exception e ){
			e.getMessage();
		}finally{
			closeDatabase();
		}
		return lock;		
	}
	/*****************************************************
	 *  根据mac字符串获取告警值        
	 *****************************************************/	
	public byte getAlarm( String mac ){		
		byte alarm = 0;

		while ( !openControlTable() ){}
		
		try{			
			String sql;
			sql = String.format(Locale.US, "select * from control where macstring=?");
			cursor = database.rawQuery(sql, new String[]{ mac });  
			if ( cursor.moveToNext() ){
				// Column 29 is alarm. addDevice writes the temperature into this column for kinds
				// 6 and 11.
				alarm = (byte)cursor.getInt( 29 );				
			}
		}catch ( Exception e ){
			e.getMessage();
		}finally{
			closeDatabase();
		}
		return alarm;		
	}
	/*****************************************************
	 *  根据某种mac表中对应的netkind字段       
	 *****************************************************/	
	public byte getNetKindByKind( byte kind ){		
		// Returns the netkind of the first row of the kind, or 5 when there is none.
		byte netkind = 5;
		
		while ( !openControlTable() ){}
		
		try{			
			String sql;
			sql = String.format(Locale.US, "select * from control where kind=%d", kind);
			cursor = database.rawQuery(sql,  null);  
			if ( cursor.moveToNext() ){
				netkind = (byte)cursor.getInt( 25 );				
			}
		}catch ( Exception e ){
			e.getMessage();
		}finally{
			closeDatabase();
		}
		return netkind;	
	}	

	/*****************************************************
	 *  根据某种类型灯找到一个闹钟定时器的值        
	 *****************************************************/	
	public byte[] getScheduleByKind( byte type ){		
		byte[] value = new byte[6];
		
		while ( !openControlTable() ){}
		
		try{			
			String sql;
			sql = String.format(Locale.US, "select * from control where kind=%d", type);
			cursor = database.rawQuery(sql,  null);  
			if ( cursor.moveToNext() ){
				// Columns 13-18 hold week, hour and minute of timers 1 and 2, the same six bytes
				// that setScheduleByKind writes.
				for ( int i=0; i<6; i++ ){
					value[i] = (byte)cursor.getInt( 13+i );				
				}
				
			}
		}catch ( Exception e ){
			e.getMessage();
		}finally{
			closeDatabase();
		}
		return value;	
	}	
	/*****************************************************
	 *  判断某个设备的4个定时器中是否有使能的（week的最高位）        
	 *****************************************************/	
	public boolean hasEnabledSchedule( String mac ){
		boolean ret = true;
		
		while ( !openControlTable() ){}
		
		byte[] week = new byte[4];
		try{
			String sql = String.format(Locale.US, "select * from control where macstring=?");
			cursor = database.rawQuery(sql, new String[]{ mac });
			if ( cursor.moveToNext() ){
				// Columns 13, 16, 19 and 22 are week1-week4. If bit 0x80 is set in any of them,
				// the result is true; a stored -128, for example, has the bit set.
				week[0] = (byte)cursor.getInt( 13 );
				week[1] = (byte)cursor.getInt( 16 );
				week[2] = (byte)cursor.getInt( 19 );
				week[3] = (byte)cursor.getInt( 22 );
				for ( int i=0; i<week.length; i++ ){
					if ( (week[i] & 0x80) != 0 ){
						// Returning from inside try still closes the database through the finally.
						return ret;
					}
				}
			}
			// Reached when the mac is unknown or no week byte has bit 0x80 set.
			return false;
		}catch ( Exception e ){
			e.getMessage();
			return false;
		}finally{
			closeDatabase();
		}
	}
	
	/*****************************************************
	 *  定时器号从0到3依次,设置某个成员的闹钟        
	 *****************************************************/	
	public void setScheduleSlot( byte mac[], byte week, byte hour, byte minute, int num ){		
		while ( !openControlTable() ){}
				
		try{			
			String sql;
			// num 0-3 picks timer 1-4, and any other num writes nothing. Week, hour and minute are
			// three separate updates, each matched by the six mac bytes.
			if ( num == 0 ){
				sql = String.format(Locale.US, "update control set week1=%d where mac1=%d and mac2=%d and mac3=%d and mac4=%d and mac5=%d and mac6=%d", 
						week, mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
				database.execSQL(sql);
				sql = String.format(Locale.US, "update control set hour1=%d where mac1=%d and mac2=%d and mac3=%d and mac4=%d and mac5=%d and mac6=%d", 
						hour, mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
				database.execSQL(sql);
				sql = String.format(Locale.US, "update control set minute1=%d where mac1=%d and mac2=%d and mac3=%d and mac4=%d and mac5=%d and mac6=%d", 
						minute, mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
				database.execSQL(sql);
				
			}else if ( num == 1 ){
				sql = String.format(Locale.US, "update control set week2=%d where mac1=%d and mac2=%d and mac3=%d and mac4=%d and mac5=%d and mac6=%d", 
						week, mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
				database.execSQL(sql);
				sql = String.format(Locale.US, "update control set hour2=%d where mac1=%d and mac2=%d and mac3=%d and mac4=%d and mac5=%d and mac6=%d", 
						hour, mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
				database.execSQL(sql);
				sql = String.format(Locale.US, "update control set minute2=%d where mac1=%d and mac2=%d and mac3=%d and mac4=%d and mac5=%d and mac6=%d", 
						minute, mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
				database.execSQL(sql);
			}else if ( num == 2 ){
				sql = String.format(Locale.US, "update control set week3=%d where mac1=%d and mac2=%d and mac3=%d and mac4=%d and mac5=%d and mac6=%d", 
						week, mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
				database.execSQL(sql);
				sql = String.format(Locale.US, "update control set hour3=%d where mac1=%d and mac2=%d and mac3=%d and mac4=%d and mac5=%d and mac6=%d", 
						hour, mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
				database.execSQL(sql);
				sql = String.format(Locale.US, "update control set minute3=%d where mac1=%d and mac2=%d and mac3=%d and mac4=%d and mac5=%d and mac6=%d", 
						minute, mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
				database.execSQL(sql);
			}else if ( num == 3 ){
				sql = String.format(Locale.US, "update control set week4=%d where mac1=%d and mac2=%d and mac3=%d and mac4=%d and mac5=%d and mac6=%d", 
						week, mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
				database.execSQL(sql);
				sql = String.format(Locale.US, "update control set hour4=%d where mac1=%d and mac2=%d and mac3=%d and mac4=%d and mac5=%d and mac6=%d", 
						hour, mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
				database.execSQL(sql);
				sql = String.format(Locale.US, "update control set minute4=%d where mac1=%d and mac2=%d and mac3=%d and mac4=%d and mac5=%d and mac6=%d", 
						minute, mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
				database.execSQL(sql);
			}
			
		}catch ( Exception e ){
			e.getMessage();
		}finally{
			closeDatabase();
		}
		return;	
	}
	
	
	/*****************************************************
	 *  根据mac修改一组定时器的值        
	 *****************************************************/	
	public void setAllSchedules( byte mac[], byte value[] ){	
		
		while ( !openControlTable() ){}
		
		try{				
			String sql;
			// value must hold twelve bytes laid out like columns 13-24: week, hour and minute for
			// timer 1, then the same for timers 2, 3 and 4.
			sql = String.format(Locale.US, "update control set week1=%d where mac1=%d and mac2=%d and mac3=%d and mac4=%d and mac5=%d and mac6=%d", 
					value[0], mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
			database.execSQL(sql);
			sql = String.format(Locale.US, "update control set hour1=%d where mac1=%d and mac2=%d and mac3=%d and mac4=%d and mac5=%d and mac6=%d", 
					value[1], mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
			database.execSQL(sql);
			sql = String.format(Locale.US, "update control set minute1=%d where mac1=%d and mac2=%d and mac3=%d and mac4=%d and mac5=%d and mac6=%d", 
					value[2], mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
			database.execSQL(sql);
			sql = String.format(Locale.US, "update control set week2=%d where mac1=%d and mac2=%d and mac3=%d and mac4=%d and mac5=%d and mac6=%d", 
					value[3], mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
			database.execSQL(sql);
			sql = String.format(Locale.US, "update control set hour2=%d where mac1=%d and mac2=%d and mac3=%d and mac4=%d and mac5=%d and mac6=%d", 
					value[4], mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
			database.execSQL(sql);
			sql = String.format(Locale.US, "update control set minute2=%d where mac1=%d and mac2=%d and mac3=%d and mac4=%d and mac5=%d and mac6=%d", 
					value[5], mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
			database.execSQL(sql);
			sql = String.format(Locale.US, "update control set week3=%d where mac1=%d and mac2=%d and mac3=%d and mac4=%d and mac5=%d and mac6=%d", 
					value[6], mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
			database.execSQL(sql);
			sql = String.format(Locale.US, "update control set hour3=%d where mac1=%d and mac2=%d and mac3=%d and mac4=%d and mac5=%d and mac6=%d", 
					value[7], mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
			database.execSQL(sql);
			sql = String.format(Locale.US, "update control set minute3=%d where mac1=%d and mac2=%d and mac3=%d and mac4=%d and mac5=%d and mac6=%d", 
					value[8], mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
			database.execSQL(sql);
			sql = String.format(Locale.US, "update control set week4=%d where mac1=%d and mac2=%d and mac3=%d and mac4=%d and mac5=%d and mac6=%d", 
					value[9], mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
			database.execSQL(sql);
			sql = String.format(Locale.US, "update control set hour4=%d where mac1=%d and mac2=%d and mac3=%d and mac4=%d and mac5=%d and mac6=%d", 
					value[10], mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
			database.execSQL(sql);
			sql = String.format(Locale.US, "update control set minute4=%d where mac1=%d and mac2=%d and mac3=%d and mac4=%d and mac5=%d and mac6=%d", 
					value[11], mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
			database.execSQL(sql);
			
		}catch ( Exception e ){
			e.getMessage();
		}finally{
			closeDatabase();
		}
		return;	
	}
	
	/*****************************************
	 *  根据mac找到注册表中的beifen字段的值        
	 ****************************************/	
	public String getBeifen(String mac)
	{
		createRegisterTable();
		String beifen = null;
		
		try {
			String sql=String.format(Locale.US,"select * from  registertable where macstring = ?");
            cursor=database.rawQuery(sql, new String[]{ mac });
            // The loop visits every match, so the beifen (column 1) of the last matching row is
            // returned. null is returned when nothing matches.
            while(cursor.moveToNext()){
            	beifen=cursor.getString(1);
            }
		}catch(Exception e){
			e.getMessage();
		}
		closeDatabase();
		return beifen;
	}
	/**************************
	 *  创建注册表        
	 *************************/	
	 public void  createRegisterTable(){
			try{
				database = SQLiteDatabase.openDatabase(dbPath(), null, SQLiteDatabase.CREATE_IF_NECESSARY);
				String sql = String.format(Locale.US, "create table if not exists registertable(macstring TEXT, beifen TEXT)");
				database.execSQL(sql);
			}catch ( Exception e ){
				e.getMessage();
			}
	 }

	/*****************************************
	 *  设定电器到注册表中        
	 ****************************************/	
	public void setBeifen( String mac, String beifen )
	{
		createRegisterTable();  
		try{
			// Only updates an existing row. A mac without a row in registertable gets nothing.
			String sql=String.format(Locale.US,"update registertable set beifen = ? where macstring = ?");
 		
 		database.execSQL(sql, new Object[]{ beifen, mac });
 		}catch(Exception e){
 	 	     e.getMessage();
 	 	     return;
 		}
 		finally{
 			closeDatabase();
 		}
 	
 	}
	/*****************************************
	 *  判断注册表中是否存在某个mac        
	 ****************************************/	
	public boolean hasRegisterRecord( String mac ){
		createRegisterTable();
		boolean found = false;
		try{
			String sql = String.format(Locale.US, "select * from  registertable where macstring = ?");
			cursor = database.rawQuery(sql, new String[]{ mac });
			found = false;
			// found ends up true when any row matches.
			while(cursor.moveToNext()){
				found = true;
			}
		}catch ( Exception e ){
			e.getMessage();
		}
		closeDatabase();
		return found;
	}
	
	
	/**************************************************************************************************
	 *  场景存放表                                                                     
	 **************************************************************************************************/
	
	/**************************
	 *  创建场景存放表        
	 **************************/	
	public void createSceneTable(){
		try{
			database = SQLiteDatabase.openDatabase(dbPath(), null, SQLiteDatabase.CREATE_IF_NECESSARY);
			String sql;
			// Columns are senceid, sencename and sencenum. No constraint stops duplicate names, so
			// insertScene checks with hasScene first.
			sql = String.format(Locale.US, "create table if not exists sencetable(senceid char(1), sencename TEXT,sencenum char(1))");
			database.execSQL(sql);
		}catch ( Exception e ){
			e.getMessage();
		}
	}		
	/*************************
	 *  插入场景存放表        
	 *************************/	
	public boolean insertScene( int id, String name, byte num ){	
		boolean ret = true;
		
		// hasScene opens and closes the database by itself before createSceneTable reopens it for
		// the insert.
		if ( hasScene( name ) == true ){
			ret = false;
			return ret;
		}
		
		createSceneTable();
		
		try{
			String sql = String.format(Locale.US, "insert into sencetable values (%d,?,%d)", id, num  );
			database.execSQL(sql, new Object[]{ name });
		}catch ( Exception e ){
			e.getMessage();
			ret = false;
		}finally{
			closeDatabase();
		}
		return ret;
	}	
	/**************************
	 *  查找某个场景名字        
	 **************************/	
	public boolean hasScene( String name ){	
		boolean ret = true;
		
		createSceneTable();
		try{
			String sql = String.format(Locale.US, "select * from sencetable where sencename = ?" );
			cursor = database.rawQuery( sql, new String[]{ name });  
			if ( cursor.moveToNext() ){
				ret = true;
			}else{
				ret = false;
			}
		}catch ( Exception e ){
			e.getMessage();
			ret = false;
		}
		closeDatabase();
		return ret;
	}		
	/***************************
	 *  删除某个场景名字        
	 ***************************/	
	public boolean deleteScene( String name ){	
		boolean ret = true;
		
		createSceneTable();
		
		try{
			String sql = String.format(Locale.US, "delete from sencetable where sencename = ?" );
			database.execSQL(sql, new Object[]{ name });
		}catch ( Exception e ){
			e.getMessage();
			return false;
		}finally{
			closeDatabase();
		}
		return ret;
	}					
	/******************************
	 *  修改场景名字        
	 ******************************/	
	public boolean renameScene( String oldName, String newName ){	
		boolean ret = true;
		
		createSceneTable();
		
		try{
			String sql = String.format(Locale.US, "update sencetable set sencename = ? where sencename = ?" );
			database.execSQL(sql, new Object[]{ newName, oldName });
		}catch ( Exception e ){
			e.getMessage();
			return false;
		}finally{
			closeDatabase();
		}
		return ret;
	}			
	/*****************************
	 *  设置场景号
	 *****************************/	
	public boolean setSceneNum( String name, int id ){	
		boolean ret = true;
		
		createSceneTable();
		
		try{
			// The id argument is stored as the sencenum of every scene with this name.
			String sql = String.format(Locale.US, "update sencetable set sencenum = %d where sencename = ?", id );
			database.execSQL(sql, new Object[]{ name });
		}catch ( Exception e ){
			e.getMessage();
			ret = false;
		}
		closeDatabase();
		return ret;
	}			
	/***********************************************************************************************
	 *                     场景存放表结束                                                              
	 ***********************************************************************************************/
	
	
	/***************************************************************************************************
	 *                   告警表                      
	 **************************************************************************************************/	
	/******************************
	 *  创建告警表         
	 *******************************/	
	public void createAlarmTable(){
		try{
			database = SQLiteDatabase.openDatabase(dbPath(), null, SQLiteDatabase.CREATE_IF_NECESSARY);
			// alarmtime is the primary key, so two alarms with the same time string cannot both be
			// stored, even for different devices. Such an insert fails and the exception is
			// swallowed.
			String sql = String.format(Locale.US, "create table if not exists alarm(macalarm TEXT,alarmtime TEXT PRIMARY KEY,alarmzone TEXT,alarmbeifen TEXT)"  	);
			database.execSQL(sql);
		}catch ( Exception e ){
			e.getMessage();
		}
	}			
    /**********************
	 *  插入记录，某设备的记录超过99条时先清空该设备的记录         
	 **********************/	
    public void insertAlarm( String macstring,String alarmtime,String alarmzone )
    {
    	
    	createAlarmTable();
    	int impactrow=0;
    	try{
    		String sql=String.format(Locale.US,"select * from alarm where macalarm=?");
    		cursor=database.rawQuery(sql, new String[]{ macstring }); 
    		while(cursor.moveToNext())
    		{
    			 impactrow++;
    		}
    		// A device with 100 or more stored alarms loses all of them before the new one goes
    		// in. Its count therefore runs from 1 to 100 and then restarts at 1.
    		if(impactrow>99)
    		{
    			String sqlstr=String.format(Locale.US,"delete from alarm where macalarm=?");
    			database.execSQL(sqlstr, new Object[]{ macstring });
    		}
    		
    		// The fourth column is always filled with the same fixed literal.
    		String sqls = String.format(Locale.US, "insert into alarm values (?,?,?,'benfen')");
 			database.execSQL(sqls, new Object[]{ macstring, alarmtime, alarmzone });
 			
    	}catch(Exception e){
    		e.getMessage();
    	}
    	closeDatabase();
    }
	/***********************************************************************************************
	 *                        告警表结束                               
	 * *********************************************************************************************/
	
	
	/***************************************************************************************************
	 *                    防区表                         
	 **************************************************************************************************/
	
	/*********************************
	 *  创建防区表         
	 **********************************/	
	public void createZoneTable(){
		try{
			database = SQLiteDatabase.openDatabase(dbPath(), null, SQLiteDatabase.CREATE_IF_NECESSARY);
			// One row per mac string, holding eight zone names.
			String sql = String.format(Locale.US, "create table if not exists shineiji(macstr TEXT,name1 TEXT,name2 TEXT,name3 TEXT,name4 TEXT,name5 TEXT,name6 TEXT,name7 TEXT,name8 TEXT)"  	);
			database.execSQL(sql);
		}catch ( Exception e ){
			e.getMessage();
		}
	}				
	/**********************
	 *  插入记录         
	 **********************/	
	public boolean insertZoneRecord( String mac ){	
		boolean ret = true;		
		// Returns false without inserting when the mac already has a row. hasZoneRecord closes the
		// database before createZoneTable reopens it.
		if ( hasZoneRecord( mac ) == true ){
			return false;
		}		
		createZoneTable();		
		try{
			// New rows start with the names Zone1 to Zone8.
			String sql = String.format(Locale.US, "insert into shineiji values (?,'Zone1','Zone2','Zone3','Zone4','Zone5','Zone6','Zone7','Zone8')" );
			database.execSQL(sql, new Object[]{ mac });
		}catch ( Exception e ){
			e.getMessage();
			ret = false;
		}
		closeDatabase();
		return ret;
	}					
		
	/**************************
	 *  查找记录是否存在         
	**************************/	
	public boolean hasZoneRecord( String mac  ){	
		boolean ret = true;		
		createZoneTable();		
		try{
			String sql = String.format(Locale.US, "select * from shineiji where macstr = ?" );
			cursor = database.rawQuery( sql, new String[]{ mac });  
			if ( cursor.moveToNext() ){
				ret = true;
			}else{
				ret = false;
			}
		}catch ( Exception e ){
			e.getMessage();
			ret = false;
		}
		closeDatabase();
		return ret;
	}		
	/*****************************
	 *  设置多个防区名         
	 *****************************/	
	public void setZoneNames( String mac, String[] names ){	
		createZoneTable();
		
		try{
			// names must hold eight entries. Each zone name is its own update, so a failure
			// partway through leaves the earlier names written.
			String sql = String.format(Locale.US, "update shineiji set name1=? where macstr=?" );	database.execSQL(sql, new Object[]{ names[0], mac });
			sql = String.format(Locale.US, "update shineiji set name2=? where macstr=?" );	database.execSQL(sql, new Object[]{ names[1], mac });
			sql = String.format(Locale.US, "update shineiji set name3=? where macstr=?" );	database.execSQL(sql, new Object[]{ names[2], mac });
			sql = String.format(Locale.US, "update shineiji set name4=? where macstr=?" );	database.execSQL(sql, new Object[]{ names[3], mac });
			sql = String.format(Locale.US, "update shineiji set name5=? where macstr=?" );	database.execSQL(sql, new Object[]{ names[4], mac });
			sql = String.format(Locale.US, "update shineiji set name6=? where macstr=?" );	database.execSQL(sql, new Object[]{ names[5], mac });
			sql = String.format(Locale.US, "update shineiji set name7=? where macstr=?" );	database.execSQL(sql, new Object[]{ names[6], mac });
			sql = String.format(Locale.US, "update shineiji set name8=? where macstr=?" );	database.execSQL(sql, new Object[]{ names[7], mac });
		}catch ( Exception e ){
			e.getMessage();
			return;
		}finally{
			closeDatabase();
		}		
	}			
	/*****************************
	 *  获取防区名字        
	 ****************************/	
	public String[] getZoneNames( String mac ){	
		// All entries stay null when the mac has no row.
		String[] names = new String[8];
		
		createZoneTable();
		
		try{
			String sql = String.format(Locale.US, "select * from shineiji where macstr=?" );
			cursor = database.rawQuery(sql, new String[]{ mac });  
			if ( cursor.moveToNext() ){
				names[0] = cursor.getString( 1 );	
				names[1] = cursor.getString( 2 );	
				names[2] = cursor.getString( 3 );	
				names[3] = cursor.getString( 4 );	
				names[4] = cursor.getString( 5 );	
				names[5] = cursor.getString( 6 );	
				names[6] = cursor.getString( 7 );	
				names[7] = cursor.getString( 8 );	
			}
		}catch ( Exception e ){
			e.getMessage();
		}finally{
			closeDatabase();
		}
		return names;
	}			
	/************************************************************************************************
	 *                      防区表结束                            
	  *********************************************************************************************/	
	
	
	/*************************************************************************************************
	 *                                  红外表               
	 *************************************************************************************************/
	
	/**************************
	 *  创建红外表        
	 *************************/	
	public void createIrTable(){
		try{
			database = SQLiteDatabase.openDatabase(dbPath(), null, SQLiteDatabase.CREATE_IF_NECESSARY);
			String sql = String.format(Locale.US, "create table if not exists irtable(mac1 char(1), mac2 char(1), mac3 char(1), mac4 char(1), mac5 char(1), mac6 char(1),irdata TEXT)");
			database.execSQL(sql);
		}catch ( Exception e ){
			e.getMessage();
		}
	}
	/**************************
	 *  保存某个设备的红外数据，已有则更新，没有则插入        
	 *************************/	
	public void saveIrData( byte[] mac, String irdata ){
		int found = 0;
		createIrTable();
		try{
			// Upsert by the six mac bytes: this select decides whether irdata is updated in place
			// or a new row is inserted.
			String sql = String.format(Locale.US, "select * from irtable where mac1=%d and mac2=%d and mac3=%d and mac4=%d and mac5=%d and mac6=%d",
					mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
			cursor = database.rawQuery(sql,  null);
			while(cursor.moveToNext()){
				found = 1;
			}
			if ( found != 0 ){
				sql = String.format(Locale.US, "update irtable set irdata = ? where mac1=%d and mac2=%d and mac3=%d and mac4=%d and mac5=%d and mac6=%d",
						mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
				database.execSQL(sql, new Object[]{ irdata });
			}else{
				sql = String.format(Locale.US, "insert into irtable values (%d,%d,%d,%d,%d,%d,?)",
						mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
				database.execSQL(sql, new Object[]{ irdata });
			}
		}catch ( Exception e ){
			e.getMessage();
		}
		closeDatabase();
	}
	
	
	/*****************************************************
	 *  判断mac表中是否已经存在某个器件        
	 *****************************************************/	
	public boolean hasMacEntry( String macstring ){
		// Same check as hasControlMac.
		boolean ret = true;
		
		while ( !openControlTable() ){}
		
		try{			
			String sql;
			sql = String.format(Locale.US, "select * from control where macstring = ?" );
			cursor = database.rawQuery(sql, new String[]{ macstring });  
			if ( cursor.moveToNext() ){
				ret = true;
			}else{
				ret = false;
			}
		}catch ( Exception e ){
			e.getMessage();
			ret = false;
		}
		closeDatabase();
		return ret;
	}	
	
	/*****************************************************
	 *  判断mac表中是否已经存在某个kind的器件        
	 *****************************************************/	
	public boolean hasKindForMac( byte kind, String macstring ){
		boolean ret = true;
		
		while ( !openControlTable() ){}
		
		try{			
			String sql;
			// True only when a row has both this mac string and this kind.
			sql = String.format(Locale.US, "select * from control where macstring=? and kind = %d", kind );
			cursor = database.rawQuery(sql, new String[]{ macstring });  
			if ( cursor.moveToNext() ){
				ret = true;
			}else{
				ret = false;
			}
		}catch ( Exception e ){
			e.getMessage();
			return false;
		}finally{
			closeDatabase();
		}
		return ret;
	}		
	/*****************************************************
	 *  判断是否存在某种kind的设备     
	 *****************************************************/	
	public boolean groupHasThisKind( byte kind ){
		boolean ret = true;
		
		while ( !openControlTable() ){}
		
		try{
			// True when at least one row of the kind exists. A failed query returns false.
			String sql = String.format(Locale.US, "select * from control where kind=%d", kind);
			cursor = database.rawQuery(sql,  null); 	
			if ( !cursor.moveToNext() ){
				ret = false;
			}
		}catch ( Exception e ){
			e.getMessage();
			return false;
		}finally{
			closeDatabase();
		}
		return ret;		
	}
	/*****************************************************
	 *  根据mac字符串获取6字节mac     
	 *****************************************************/	
	public byte[] getMacByString( String macString ){
		byte mac[] = new byte[6];
				
		while ( !openControlTable() ){}
		
		try{			
			String sql;
			sql = String.format(Locale.US, "select * from control where macstring=?");
			cursor = database.rawQuery(sql, new String[]{ macString });  
			if ( cursor.moveToNext() ){
				// Columns 6-11 are mac1-mac6. Six zeros come back for an unknown mac.
				mac[0] = (byte)cursor.getInt( 6 );	
				mac[1] = (byte)cursor.getInt( 7 );	
				mac[2] = (byte)cursor.getInt( 8 );	
				mac[3] = (byte)cursor.getInt( 9 );	
				mac[4] = (byte)cursor.getInt( 10 );	
				mac[5] = (byte)cursor.getInt( 11 );					
			}
		}catch ( Exception e ){
			e.getMessage();
		}finally{
			closeDatabase();
		}		
		return mac;		
	}
	/*****************************************************
	 *  根据6字节mac获取设备的开关量     
	 *****************************************************/	
	public byte getGroupState( byte[] mac ){
		byte groupState = 0;
		
		while ( !openControlTable() ){}
						
		try{			
			String sql = null;
			try{
				sql = String.format(Locale.US, "select * from control where mac1=%d and mac2=%d and mac3=%d and mac4=%d and mac5=%d and mac6=%d",
						mac[0], mac[1], mac[2],mac[3], mac[4], mac[5] );	
				cursor = database.rawQuery(sql,  null);  
				if(cursor.moveToNext()){ 
					// Returns column 12, the switch value, of the first row with these mac bytes,
					// or 0 when there is none.
					groupState = (byte)cursor.getInt( 12 );
				}
			}catch ( Exception e){
				e.getMessage();
			}
		}finally{
			closeDatabase();
		}
		return groupState;
	}			
	/*****************************************************
	 *  根据mac字符串获取第1路的名字     
	 *****************************************************/	
	public String getName1( String mac ){
		// The default name is kept when no row matches. Otherwise column 3 (name1) of the first
		// match is returned.
		String name = "灯1";
		
		while ( !openControlTable() ){}
		
		try{
			String sql = String.format(Locale.US, "select * from control where macstring=?");
			cursor = database.rawQuery(sql, new String[]{ mac });
			if ( cursor.moveToNext() ){
				name = cursor.getString( 3 );
			}
		}catch ( Exception e ){
			e.getMessage();
		}finally{
			closeDatabase();
		}
		return name;
	}
	/*****************************************************
	 *  根据mac字符串获取第2路的名字     
	 *****************************************************/	
	public String getName2( String mac ){
		while ( !openControlTable() ){}
		
		String name = "灯2";
		try{
			String sql = String.format(Locale.US, "select * from control where macstring=?");
			cursor = database.rawQuery(sql, new String[]{ mac });
			name = "灯2";
			// The loop visits all matches, so the name2 of the last one wins. The default stays
			// when nothing matches.
			while ( cursor.moveToNext() ){
				name = cursor.getString( 4 );
			}
		}catch ( Exception e ){
			e.getMessage();
		}finally{
			closeDatabase();
		}
		return name;
	}
	/*****************************************************
	 *  根据mac字符串获取第3路的名字     
	 *****************************************************/	
	public String getName3( String mac ){
		while ( !openControlTable() ){}
		
		String name = "灯3";
		try{
			String sql = String.format(Locale.US, "select * from control where macstring=?");
			cursor = database.rawQuery(sql, new String[]{ mac });
			name = "灯3";
			// Same pattern as getName2, reading column 5 (name3).
			while ( cursor.moveToNext() ){
				name = cursor.getString( 5 );
			}
		}catch ( Exception e ){
			e.getMessage();
		}finally{
			closeDatabase();
		}
		return name;
	}
	/*****************************************************
	 *  设备不存在时按类型插入一条默认记录，返回设备是否已存在     
	 *****************************************************/	
	public boolean addDevice( byte kind, byte[] mac, byte value, byte temperature, byte lock, String macstring ){
		// Inserts a default control row only when no row has this mac string, choosing default
		// names by kind and by LanguageSettings.isTurkish. It returns whether the row already
		// existed. False therefore covers both a new insert and a kind that has no template.
		Log.d("IRSWITCH", "温度是" + (int)temperature);
		while ( !openControlTable() ){}
		boolean exists = false;
		try{
			String sql = String.format(Locale.US, "select * from control where macstring=?");
			cursor = database.rawQuery(sql, new String[]{ macstring });
			if ( cursor.moveToNext() ){
				exists = true;
			}else{
				exists = false;
			}
			if ( !exists ){
				// Most templates bind only macstring. The kind 10 template below binds it four
				// times.
				Object[] args = new Object[]{ macstring };
				if ( !LanguageSettings.isTurkish ){
					if ( kind == 3 ){
						// Template columns, in order: kind, groupkind 0, a default group name,
						// three default names, the six mac bytes, value, twelve zero timer bytes,
						// netkind 5, inworknum 0, allnum 0, lock, alarm 0. Then come six data
						// zeros, two beifen zeros, the bound macstring, default zone and text
						// fields, and images 0.
						sql = String.format(Locale.US, "insert into control values (3,0,'没有分组','Light1','Light2','Light3',%d,%d,%d,%d,%d,%d,%d, 0,0,0, 0,0,0, 0,0,0, 0,0,0, 5,0,0,%d,0, 0,0,0,0,0,0, 0,0, ?, '防区1','防区2','防区3','防区4','防区5','防区6','防区7','防区8' ,'报警时间','报警防区','备份1','备份2',0,0,0)",
								mac[0], mac[1], mac[2], mac[3], mac[4], mac[5], value, lock);
					}else if ( kind == 4 ){
						sql = String.format(Locale.US, "insert into control values (4,0,'没有分组','Dimmer','Dimmer','Dimmer',%d,%d,%d,%d,%d,%d,%d, 0,0,0, 0,0,0, 0,0,0, 0,0,0, 5,0,0,%d,0, 0,0,0,0,0,0, 0,0, ?, '防区1','防区2','防区3','防区4','防区5','防区6','防区7','防区8' ,'报警时间','报警防区','备份1','备份2',0,0,0)",
								mac[0], mac[1], mac[2], mac[3], mac[4], mac[5], value, lock);
					}else if ( kind == 1 ){
						sql = String.format(Locale.US, "insert into control values (1,0,'没有分组','Light','Light','Light',%d,%d,%d,%d,%d,%d,%d, 0,0,0, 0,0,0, 0,0,0, 0,0,0, 5,0,0,%d,0, 0,0,0,0,0,0, 0,0, ?, '防区1','防区2','防区3','防区4','防区5','防区6','防区7','防区8' ,'报警时间','报警防区','备份1','备份2',0,0,0)",
								mac[0], mac[1], mac[2], mac[3], mac[4], mac[5], value, lock);
					}else if ( kind == 31 ){
						sql = String.format(Locale.US, "insert into control values (31,0,'没有分组','boiler','boiler','boiler',%d,%d,%d,%d,%d,%d,%d, 0,0,0, 0,0,0, 0,0,0, 0,0,0, 5,0,0,%d,0, 0,0,0,0,0,0, 0,0, ?, '防区1','防区2','防区3','防区4','防区5','防区6','防区7','防区8' ,'报警时间','报警防区','备份1','备份2',0,0,0)",
								mac[0], mac[1], mac[2], mac[3], mac[4], mac[5], value, lock);
					}else if ( kind == 2 ){
						sql = String.format(Locale.US, "insert into control values (2,0,'没有分组','Light1','Light','Light2',%d,%d,%d,%d,%d,%d,%d, 0,0,0, 0,0,0, 0,0,0, 0,0,0, 5,0,0,%d,0, 0,0,0,0,0,0, 0,0, ?, '防区1','防区2','防区3','防区4','防区5','防区6','防区7','防区8' ,'报警时间','报警防区','备份1','备份2',0,0,0)",
								mac[0], mac[1], mac[2], mac[3], mac[4], mac[5], value, lock);
					}else if ( kind == 7 ){
						sql = String.format(Locale.US, "insert into control values (7,0,'没有分组','Socket','Socket','Socket',%d,%d,%d,%d,%d,%d,%d, 0,0,0, 0,0,0, 0,0,0, 0,0,0, 5,0,0,%d,0, 0,0,0,0,0,0, 0,0, ?, '防区1','防区2','防区3','防区4','防区5','防区6','防区7','防区8' ,'报警时间','报警防区','备份1','备份2',0,0,0)",
								mac[0], mac[1], mac[2], mac[3], mac[4], mac[5], value, lock);
					}else if ( kind == 5 ){
						sql = String.format(Locale.US, "insert into control values (5,0,'没有分组','First','Second','Third',%d,%d,%d,%d,%d,%d,%d, 0,0,0, 0,0,0, 0,0,0, 0,0,0, 5,0,0,%d,0, 0,0,0,0,0,0, 0,0, ?, '防区1','防区2','防区3','防区4','防区5','防区6','防区7','防区8' ,'报警时间','报警防区','备份1','备份2',0,0,0)",
								mac[0], mac[1], mac[2], mac[3], mac[4], mac[5], value, lock);
					}else if ( kind == 8 ){
						sql = String.format(Locale.US, "insert into control values (8,0,'没有分组','Open','Curtain','Close',%d,%d,%d,%d,%d,%d,%d, 0,0,0, 0,0,0, 0,0,0, 0,0,0, 5,0,0,%d,0, 0,0,0,0,0,0, 0,0, ?, '防区1','防区2','防区3','防区4','防区5','防区6','防区7','防区8' ,'报警时间','报警防区','备份1','备份2',0,0,0)",
								mac[0], mac[1], mac[2], mac[3], mac[4], mac[5], value, lock);
					}else if ( kind == 9 ){
						sql = String.format(Locale.US, "insert into control values (9,0,'没有分组','Alarm','Heat','Lock',%d,%d,%d,%d,%d,%d,%d, 0,0,0, 0,0,0, 0,0,0, 0,0,0, 5,0,0,%d,0, 0,0,0,0,0,0, 0,0, ?, '防区1','防区2','防区3','防区4','防区5','防区6','防区7','防区8' ,'报警时间','报警防区','备份1','备份2',0,0,0)",
								mac[0], mac[1], mac[2], mac[3], mac[4], mac[5], value, lock);
					}else if ( kind == 6 ){
						// Kinds 6 and 11 put the temperature into the alarm column (29) instead of
						// 0.
						sql = String.format(Locale.US, "insert into control values (6,0,'没有分组','IRKontrol','IRKontrol','IRKontrol',%d,%d,%d,%d,%d,%d,%d, 0,0,0, 0,0,0, 0,0,0, 0,0,0, 5,0,0,%d,%d, 0,0,0,0,0,0, 0,0, ?, '防区1','防区2','防区3','防区4','防区5','防区6','防区7','防区8' ,'报警时间','报警防区','备份1','备份2',0,0,0)",
								mac[0], mac[1], mac[2], mac[3], mac[4], mac[5], value, lock, temperature);
					}else if ( kind == 13 ){
						// Kind 13 starts with timer bytes 1 to 6 instead of zeros.
						sql = String.format(Locale.US, "insert into control values (13,0,'没有分组','Dongle','Dongle','Dongle',%d,%d,%d,%d,%d,%d,%d, 1,2,3, 4,5,6, 0,0,0, 0,0,0, 5,0,0,%d,0, 0,0,0,0,0,0, 0,0, ?, '防区1','防区2','防区3','防区4','防区5','防区6','防区7','防区8' ,'报警时间','报警防区','备份1','备份2',0,0,0)",
								mac[0], mac[1], mac[2], mac[3], mac[4], mac[5], value, lock);
					}else if ( kind == 11 ){
						sql = String.format(Locale.US, "insert into control values (11,0,'没有分组','Thermostat','Thermostat','Thermostat',%d,%d,%d,%d,%d,%d,%d, 0,0,0, 0,0,0, 0,0,0, 0,0,0, 5,0,0,%d,%d, 0,0,0,0,0,0, 0,0, ?, '防区1','防区2','防区3','防区4','防区5','防区6','防区7','防区8' ,'报警时间','报警防区','备份1','备份2',0,0,0)",
								mac[0], mac[1], mac[2], mac[3], mac[4], mac[5], value, lock, temperature);
					}else if ( kind == 12 ){
						// Kind 12 stores value as its groupkind and leaves the mac bytes, switch
						// value and lock at 0.
						sql = String.format(Locale.US, "insert into control values (12,%d,'没有分组','%s','%s','%s',0,0,0,0,0,0 ,0 ,0,0,0 ,0,0,0 ,0,0,0 ,0,0,0 ,5,0,0,0,0, 0,0,0,0,0,0, 0,0, ?, '防区1','防区2','防区3','防区4','防区5','防区6','防区7','防区8' ,'报警时间','报警防区','备份1','备份2',0,0,0)",
								value, "Ipcamera", "Ipcamera", "Ipcamera");
					}else if ( kind == 10 ){
						// For kind 10 the mac string also becomes name1-name3. That is how
						// deleteGroup and updateGroupCount later find the group row through name1.
						// Its netkind is 0.
						sql = String.format(Locale.US, "insert into control values (10,0,'%s',?,?,?,0,0,0,0,0,0 ,0 ,0,0,0 ,0,0,0 ,0,0,0 ,0,0,0 ,0,0,0,0,0, 0,0,0,0,0,0, 0,0, ?, '防区1','防区2','防区3','防区4','防区5','防区6','防区7','防区8' ,'报警时间','报警防区','备份1','备份2',0,0,0)",
								"没有分组");
						args = new Object[]{ macstring, macstring, macstring, macstring };
					}else if ( kind == 14 ){
						sql = String.format(Locale.US, "insert into control values (14,0,'没有分组','Socket','Socket','Socket',%d,%d,%d,%d,%d,%d,%d, 0,0,0, 0,0,0, 0,0,0, 0,0,0, 5,0,0,%d,0, 0,0,0,0,0,0, 0,0, ?, '防区1','防区2','防区3','防区4','防区5','防区6','防区7','防区8' ,'报警时间','报警防区','备份1','备份2',0,0,0)",
								mac[0], mac[1], mac[2], mac[3], mac[4], mac[5], value, lock);
					}else if ( kind == 16 ){
						sql = String.format(Locale.US, "insert into control values (16,0,'没有分组','Curtain','Curtain','Curtain',%d,%d,%d,%d,%d,%d,%d, 0,0,0, 0,0,0, 0,0,0, 0,0,0, 5,0,0,%d,0, 0,0,0,0,0,0, 0,0, ?, '防区1','防区2','防区3','防区4','防区5','防区6','防区7','防区8' ,'报警时间','报警防区','备份1','备份2',0,0,0)",
								mac[0], mac[1], mac[2], mac[3], mac[4], mac[5], value, lock);
					}else{
						// A kind without a template returns here after closing, and nothing is
						// inserted.
						if ( kind != 18 ){
							closeDatabase();
							return exists;
						}
						sql = String.format(Locale.US, "insert into control values (18,0,'没有分组','AlarmSwich','AlarmSwich','Log',%d,%d,%d,%d,%d,%d,%d, 0,0,0, 0,0,0, 0,0,0, 0,0,0, 5,0,0,%d,0, 0,0,0,0,0,0, 0,0, ?, '防区1','防区2','防区3','防区4','防区5','防区6','防区7','防区8' ,'报警时间','报警防区','备份1','备份2',0,0,0)",
								mac[0], mac[1], mac[2], mac[3], mac[4], mac[5], value, lock);
					}
					database.execSQL(sql, args);
				}else{
					// Same kinds and column layouts as the branch above, with other default names.
					if ( kind == 3 ){
						sql = String.format(Locale.US, "insert into control values (3,0,'没有分组','ışık1','ışık2','ışık3',%d,%d,%d,%d,%d,%d,%d, 0,0,0, 0,0,0, 0,0,0, 0,0,0, 5,0,0,%d,0, 0,0,0,0,0,0, 0,0, ?, '防区1','防区2','防区3','防区4','防区5','防区6','防区7','防区8' ,'报警时间','报警防区','备份1','备份2',0,0,0)",
								mac[0], mac[1], mac[2], mac[3], mac[4], mac[5], value, lock);
					}else if ( kind == 4 ){
						sql = String.format(Locale.US, "insert into control values (4,0,'没有分组','Dimmer','Dimmer','Dimmer',%d,%d,%d,%d,%d,%d,%d, 0,0,0, 0,0,0, 0,0,0, 0,0,0, 5,0,0,%d,0, 0,0,0,0,0,0, 0,0, ?, '防区1','防区2','防区3','防区4','防区5','防区6','防区7','防区8' ,'报警时间','报警防区','备份1','备份2',0,0,0)",
								mac[0], mac[1], mac[2], mac[3], mac[4], mac[5], value, lock);
					}else if ( kind == 1 ){
						sql = String.format(Locale.US, "insert into control values (1,0,'没有分组','ışık','ışık','ışık',%d,%d,%d,%d,%d,%d,%d, 0,0,0, 0,0,0, 0,0,0, 0,0,0, 5,0,0,%d,0, 0,0,0,0,0,0, 0,0, ?, '防区1','防区2','防区3','防区4','防区5','防区6','防区7','防区8' ,'报警时间','报警防区','备份1','备份2',0,0,0)",
								mac[0], mac[1], mac[2], mac[3], mac[4], mac[5], value, lock);
					}else if ( kind == 31 ){
						sql = String.format(Locale.US, "insert into control values (31,0,'没有分组','ışık','ışık','ışık',%d,%d,%d,%d,%d,%d,%d, 0,0,0, 0,0,0, 0,0,0, 0,0,0, 5,0,0,%d,0, 0,0,0,0,0,0, 0,0, ?, '防区1','防区2','防区3','防区4','防区5','防区6','防区7','防区8' ,'报警时间','报警防区','备份1','备份2',0,0,0)",
								mac[0], mac[1], mac[2], mac[3], mac[4], mac[5], value, lock);
					}else if ( kind == 2 ){
						sql = String.format(Locale.US, "insert into control values (2,0,'没有分组','ışık1','ışık','ışık2',%d,%d,%d,%d,%d,%d,%d, 0,0,0, 0,0,0, 0,0,0, 0,0,0, 5,0,0,%d,0, 0,0,0,0,0,0, 0,0, ?, '防区1','防区2','防区3','防区4','防区5','防区6','防区7','防区8' ,'报警时间','报警防区','备份1','备份2',0,0,0)",
								mac[0], mac[1], mac[2], mac[3], mac[4], mac[5], value, lock);
					}else if ( kind == 7 ){
						sql = String.format(Locale.US, "insert into control values (7,0,'没有分组','priz','priz','priz',%d,%d,%d,%d,%d,%d,%d, 0,0,0, 0,0,0, 0,0,0, 0,0,0, 5,0,0,%d,0, 0,0,0,0,0,0, 0,0, ?, '防区1','防区2','防区3','防区4','防区5','防区6','防区7','防区8' ,'报警时间','报警防区','备份1','备份2',0,0,0)",
								mac[0], mac[1], mac[2], mac[3], mac[4], mac[5], value, lock);
					}else if ( kind == 5 ){
						sql = String.format(Locale.US, "insert into control values (5,0,'没有分组','orta','orta','orta',%d,%d,%d,%d,%d,%d,%d, 0,0,0, 0,0,0, 0,0,0, 0,0,0, 5,0,0,%d,0, 0,0,0,0,0,0, 0,0, ?, '防区1','防区2','防区3','防区4','防区5','防区6','防区7','防区8' ,'报警时间','报警防区','备份1','备份2',0,0,0)",
								mac[0], mac[1], mac[2], mac[3], mac[4], mac[5], value, lock);
					}else if ( kind == 8 ){
						sql = String.format(Locale.US, "insert into control values (8,0,'没有分组','Aç','Dur','Kapat',%d,%d,%d,%d,%d,%d,%d, 0,0,0, 0,0,0, 0,0,0, 0,0,0, 5,0,0,%d,0, 0,0,0,0,0,0, 0,0, ?, '防区1','防区2','防区3','防区4','防区5','防区6','防区7','防区8' ,'报警时间','报警防区','备份1','备份2',0,0,0)",
								mac[0], mac[1], mac[2], mac[3], mac[4], mac[5], value, lock);
					}else if ( kind == 9 ){
						sql = String.format(Locale.US, "insert into control values (9,0,'没有分组','Dairepaneli','Heat','kilit',%d,%d,%d,%d,%d,%d,%d, 0,0,0, 0,0,0, 0,0,0, 0,0,0, 5,0,0,%d,0, 0,0,0,0,0,0, 0,0, ?, '防区1','防区2','防区3','防区4','防区5','防区6','防区7','防区8' ,'报警时间','报警防区','备份1','备份2',0,0,0)",
								mac[0], mac[1], mac[2], mac[3], mac[4], mac[5], value, lock);
					}else if ( kind == 6 ){
						sql = String.format(Locale.US, "insert into control values (6,0,'没有分组','IRcontrol','IRcontrol','IRcontrol',%d,%d,%d,%d,%d,%d,%d, 0,0,0, 0,0,0, 0,0,0, 0,0,0, 5,0,0,%d,%d, 0,0,0,0,0,0, 0,0, ?, '防区1','防区2','防区3','防区4','防区5','防区6','防区7','防区8' ,'报警时间','报警防区','备份1','备份2',0,0,0)",
								mac[0], mac[1], mac[2], mac[3], mac[4], mac[5], value, lock, temperature);
					}else if ( kind == 13 ){
						sql = String.format(Locale.US, "insert into control values (13,0,'没有分组','Dongle','Dongle','Dongle',%d,%d,%d,%d,%d,%d,%d, 1,2,3, 4,5,6, 0,0,0, 0,0,0, 5,0,0,%d,0, 0,0,0,0,0,0, 0,0, ?, '防区1','防区2','防区3','防区4','防区5','防区6','防区7','防区8' ,'报警时间','报警防区','备份1','备份2',0,0,0)",
								mac[0], mac[1], mac[2], mac[3], mac[4], mac[5], value, lock);
					}else if ( kind == 11 ){
						sql = String.format(Locale.US, "insert into control values (11,0,'没有分组','0℃','0℃','恒温器',%d,%d,%d,%d,%d,%d,%d, 0,0,0, 0,0,0, 0,0,0, 0,0,0, 5,0,0,%d,%d, 0,0,0,0,0,0, 0,0, ?, '防区1','防区2','防区3','防区4','防区5','防区6','防区7','防区8' ,'报警时间','报警防区','备份1','备份2',0,0,0)",
								mac[0], mac[1], mac[2], mac[3], mac[4], mac[5], value, lock, temperature);
					}else if ( kind == 12 ){
						// In this branch the kind 12 template writes 0 rather than 5 into netkind.
						sql = String.format(Locale.US, "insert into control values (12,%d,'没有分组','%s','%s','%s',0,0,0,0,0,0 ,0 ,0,0,0 ,0,0,0 ,0,0,0 ,0,0,0 ,0,0,0,0,0, 0,0,0,0,0,0, 0,0, ?, '防区1','防区2','防区3','防区4','防区5','防区6','防区7','防区8' ,'报警时间','报警防区','备份1','备份2',0,0,0)",
								value, "Ipcamera", "Ipcamera", "Ipcamera");
					}else if ( kind == 10 ){
						sql = String.format(Locale.US, "insert into control values (10,0,'%s',?,?,?,0,0,0,0,0,0 ,0 ,0,0,0 ,0,0,0 ,0,0,0 ,0,0,0 ,0,0,0,0,0, 0,0,0,0,0,0, 0,0, ?, '防区1','防区2','防区3','防区4','防区5','防区6','防区7','防区8' ,'报警时间','报警防区','备份1','备份2',0,0,0)",
								"没有分组");
						args = new Object[]{ macstring, macstring, macstring, macstring };
					}else if ( kind == 14 ){
						sql = String.format(Locale.US, "insert into control values (14,0,'没有分组','Socket','Socket','Socket',%d,%d,%d,%d,%d,%d,%d, 0,0,0, 0,0,0, 0,0,0, 0,0,0, 5,0,0,%d,0, 0,0,0,0,0,0, 0,0, ?, '防区1','防区2','防区3','防区4','防区5','防区6','防区7','防区8' ,'报警时间','报警防区','备份1','备份2',0,0,0)",
								mac[0], mac[1], mac[2], mac[3], mac[4], mac[5], value, lock);
					}else if ( kind == 16 ){
						sql = String.format(Locale.US, "insert into control values (16,0,'没有分组','Aç','Dur','Kapat',%d,%d,%d,%d,%d,%d,%d, 0,0,0, 0,0,0, 0,0,0, 0,0,0, 5,0,0,%d,0, 0,0,0,0,0,0, 0,0, ?, '防区1','防区2','防区3','防区4','防区5','防区6','防区7','防区8' ,'报警时间','报警防区','备份1','备份2',0,0,0)",
								mac[0], mac[1], mac[2], mac[3], mac[4], mac[5], value, lock);
					}else{
						if ( kind != 18 ){
							closeDatabase();
							return exists;
						}
						sql = String.format(Locale.US, "insert into control values (18,0,'没有分组','AlarmSwich','AlarmSwich','Log',%d,%d,%d,%d,%d,%d,%d, 0,0,0, 0,0,0, 0,0,0, 0,0,0, 5,0,0,%d,0, 0,0,0,0,0,0, 0,0, ?, '防区1','防区2','防区3','防区4','防区5','防区6','防区7','防区8' ,'报警时间','报警防区','备份1','备份2',0,0,0)",
								mac[0], mac[1], mac[2], mac[3], mac[4], mac[5], value, lock);
					}
					database.execSQL(sql, args);
				}
			}
		}catch ( Exception e ){
			e.getMessage();
		}
		// Reached after an insert, after an existing row is found, or after a swallowed failure.
		closeDatabase();
		return exists;
	}
	/*****************************************************
	 *  按设备上报的数据插入一条控制点记录，mac取自data[7]~data[12]     
	 *****************************************************/	
	public void insertControlRow( byte[] data, String[] names ){
		int i = 0;
		while ( !openControlTable() ){}
		byte[] mac = new byte[6];
		// Copies data[7..12] into mac only so that the mac string can be built from it.
		for ( ; i < mac.length; i++ ){
			mac[i] = data[i + 7];
		}
		try{
			// Kinds 10 and 12 use names[1], the name stored as name1, as the mac string. Other
			// kinds format the six mac bytes with ListDeviceActivity.macToString.
			String macstring = data[0] != 10 && data[0] != 12 ? ListDeviceActivity.macToString(mac) : names[1];
			// data layout: [0] kind, [1] groupkind, [2] value, [3] netkind, [4] inworknum, [5]
			// allnum, [6] lock, [7..12] mac bytes. names[0] is the group name and names[1..3] are
			// name1-name3. Timers and alarm start at 0.
			String sql = String.format(Locale.US, "insert into control values (%d,%d,?,?,?,?, %d,%d,%d,%d,%d,%d,  %d,  %d,%d,%d, %d,%d,%d, %d,%d,%d, %d,%d,%d,  %d,%d,%d,%d,%d, 0,0,0,0,0,0, 0,0, ?, '防区1','防区2','防区3','防区4','防区5','防区6','防区7','防区8' ,'报警时间','报警防区','备份1','备份2',0,0,0)",
					data[0], data[1], data[7], data[8], data[9], data[10], data[11], data[12], data[2],
					0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
					data[3], data[4], data[5], data[6], 0);
			database.execSQL(sql, new Object[]{ names[0], names[1], names[2], names[3], macstring });
		}catch ( Exception e ){
			e.getMessage();
		}
		closeDatabase();
	}
	/*****************************************************
	 *  按完整的数据恢复一条控制点记录     
	 *****************************************************/	
	public void restoreControlRecord( byte[] data, String[] names ){
		while ( !openControlTable() ){}
		try{
			// data needs 22 entries: kind, groupkind, six mac bytes, value, netkind, inworknum,
			// allnum, lock, alarm, data1-data6, beifen1 and beifen2. names needs 17: group name,
			// name1-name3, macstring, eight zone names, alarmtime, alarmzero, string1 and string2.
			// Timers and images are written as 0.
			String sql = String.format(Locale.US, "insert into control values (%d,%d,?,?,?,?, %d,%d,%d,%d,%d,%d,  %d,  0,0,0, 0,0,0, 0,0,0, 0,0,0,  %d,%d,%d,%d,%d, %d,%d,%d,%d,%d,%d, %d,%d, ?, ?,?,?,?,?,?,?,? ,?,?,?,?,0,0,0)",
					data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7], data[8],
					data[9], data[10], data[11], data[12], data[13],
					data[14], data[15], data[16], data[17], data[18], data[19],
					data[20], data[21]);
			database.execSQL(sql, new Object[]{ names[0], names[1], names[2], names[3], names[4], names[5], names[6], names[7], names[8],
					names[9], names[10], names[11], names[12], names[13], names[14], names[15], names[16] });
		}catch ( Exception e ){
			e.getMessage();
		}
		closeDatabase();
	}
	/*****************************************************
	 *  设备换组时更新原组和新组(kind=10)的成员总数     
	 *****************************************************/	
	public void updateGroupCount( byte[] mac, int groupKind, String groupName ){
		int newCount = 0;
		while ( !openControlTable() ){}
		// Reads the device's current groupkind and groupname as its old group, so it only sees the
		// old group if it runs before the row's group is rewritten, as setGroup does. Example: a
		// move from group A with allnum 3 to group B with allnum 5 leaves A at 2 and B at 6.
		try{
			String sql = String.format(Locale.US, "select * from control where mac1=%d and mac2=%d and mac3=%d and mac4=%d and mac5=%d and mac6=%d",
					mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
			cursor = database.rawQuery(sql,  null);
			byte oldKind;
			String oldGroup;
			if ( cursor.moveToNext() ){
				oldKind = (byte)cursor.getInt( 1 );
				oldGroup = cursor.getString( 2 );
			}else{
				oldGroup = "";
				oldKind = 0;
			}
			if ( oldKind != 0 ){
				sql = String.format(Locale.US, "select * from control where name1= ? and kind = %d", 10);
				// The cursor is closed before the field is reused, because closeDatabase closes
				// only the last one.
				cursor.close();
				cursor = database.rawQuery(sql, new String[]{ oldGroup });
				int oldCount;
				if ( cursor.moveToNext() ){
					// allnum is column 27. The byte cast wraps counts above 127.
					oldCount = (byte)cursor.getInt( 27 );
				}else{
					// Without a kind 10 row for the old group, the count starts at 0, but the
					// update below then matches no row.
					oldCount = 0;
				}
				oldCount--;
				sql = String.format(Locale.US, "update control set allnum = %d where name1 = ? and kind = 10", oldCount);
				database.execSQL(sql, new Object[]{ oldGroup });
			}
			// With groupKind 0, no group count is raised.
			if ( groupKind != 0 ){
				sql = String.format(Locale.US, "select * from control where name1= ? and kind = %d", 10);
				cursor.close();
				cursor = database.rawQuery(sql, new String[]{ groupName });
				if ( cursor.moveToNext() ){
					newCount = (byte)cursor.getInt( 27 );
				}
				newCount++;
				sql = String.format(Locale.US, "update control set allnum=%d where name1 = ? and kind = 10", newCount);
				database.execSQL(sql, new Object[]{ groupName });
			}
		}catch ( Exception e ){
			e.getMessage();
		}
		closeDatabase();
	}
	
	/*****************************
	 *  按给定顺序保存场景
	 *****************************/	
	public boolean saveSceneOrder( String[] names, int count ){
		// Rewrites sencetable in one transaction so that its rows follow names[0..count-1], each
		// keeping its senceid and sencenum; rows whose name is not among them follow.
		// loadSenceNames reads the rows back in this order.
		boolean ret = true;
		
		createSceneTable();
		
		try{
			database.beginTransaction();
			try{
				database.execSQL("drop table if exists temp.senceorder");
				// The temp copy keeps every original row while sencetable is emptied and refilled.
				database.execSQL("create temp table senceorder as select * from sencetable");
				database.execSQL("delete from sencetable");
				for ( int i = 0; i < count; i++ ){
					// A name listed twice inserts its rows twice. A name that is not in the table
					// inserts nothing.
					database.execSQL("insert into sencetable select * from senceorder where sencename = ?", new Object[]{ names[i] });
				}
				database.execSQL("insert into sencetable select * from senceorder where sencename not in (select sencename from sencetable)");
				database.execSQL("drop table senceorder");
				// Without this call endTransaction rolls back. A failure anywhere in the block
				// therefore leaves sencetable as it was, and the method returns false.
				database.setTransactionSuccessful();
			}finally{
				database.endTransaction();
			}
		}catch ( Exception e ){
			e.getMessage();
			ret = false;
		}finally{
			closeDatabase();
		}
		return ret;
	}
}
