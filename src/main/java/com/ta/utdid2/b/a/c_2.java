/*
 * Keeps one set of entries in two copies: the app's private SharedPreferences named prefsName, and
 * a d file store in dirName under external storage. The constructor reconciles the two copies by
 * timestamp. putString and remove stage each change in both editors, commit() writes both, and
 * getString reads the preferences first and falls back to the file copy. Changes become visible
 * only after commit(). With preferFile set, reconciliation compares the value under "t2" instead
 * of the modification time under "t".
 */
package com.ta.utdid2.b.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.ta.utdid2.a.a.f;

import java.io.File;
import java.util.Map;

public class c_2 {
	private String a = "";
	private String b = "";
	/**
	 * a_5 and a_6 are the preferences copy and the file copy. a_7 and a_8 are their editors,
	 * created lazily by b_4 and reused across commits.
	 */
	private SharedPreferences a_5 = null;
	private b a_6 = null;
	private SharedPreferences.Editor a_7 = null;
	private b.a a_8 = null;
	private Context mContext = null;
	private d a_9 = null;
	/**
	 * d is true when external storage was readable at construction, and e is true when it was
	 * writable.
	 */
	private boolean f_2 = false;
	private boolean c = false;
	private boolean d = false;
	private boolean e = false;

	public c_2(Context context, String dirName, String prefsName, boolean useCache, boolean preferFile) {
		this.c = useCache;
		this.f_2 = preferFile;
		long prefTS = 0;
		long storageTS = 0;
		this.a = prefsName;
		this.b = dirName;
		this.mContext = context;

		if(this.mContext != null){
			this.a_5 = this.mContext.getSharedPreferences(this.a, Context.MODE_PRIVATE);
			prefTS = this.a_5.getLong("t" , 0);
		}

		String storageState = null;
		try {
			storageState = Environment.getExternalStorageState();
		} catch (Exception e){
			e.printStackTrace();
		}
		if (f.isEmpty(storageState)) {
			this.d = false;
			this.e = false;
		} else if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			this.d = true;
			this.e = true;
		} else if (storageState.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
			this.d = true;
			this.e = false;
		} else {
			this.d = false;
			this.e = false;
		}

		//check sdcard storage
		do{
			// The do/while(false) lets break end reconciliation early. An exception while opening
			// or copying the file store also just breaks out.
			if((this.d || this.e) && (this.mContext != null) && !f.isEmpty(dirName)){
				this.a_9 = this.a(dirName);
				if(this.a_9 != null){
	        		try{
	        			this.a_6 = this.a_9.a(prefsName, Context.MODE_PRIVATE);
	        			storageTS = this.a_6.getLong("t" , 0);
	        			// Without preferFile, the copy with the newer "t" replaces the other one
	        			// entirely, and a tie copies the preferences out. Example: prefs t=500 and
	        			// file t=300 copies prefs to the file, and the file store is then
	        			// reopened.
	        			if(!preferFile){
		        			if(prefTS > storageTS){
		        				//prefs --> storage
		        				this.a(this.a_5, this.a_6);
		        				this.a_6 = this.a_9.a(prefsName, Context.MODE_PRIVATE);
		        				break;
		        			}else if(prefTS < storageTS){
		        				//storage --> prefs
		        				this.a(this.a_6, this.a_5);
		        				this.a_5 = this.mContext.getSharedPreferences(this.a, Context.MODE_PRIVATE);
		        				break;
		        			}else if(prefTS == storageTS){
		        				this.a(this.a_5, this.a_6);
		        				this.a_6 = this.a_9.a(prefsName, Context.MODE_PRIVATE);
		        				break;
		        			}
	        			}else{
		        			// With preferFile, the smaller nonzero "t2" wins. Example: prefs
		        			// t2=100 and file t2=200 copies prefs to the file; prefs t2=0 and file
		        			// t2=200 copies the file to prefs.
		        			prefTS = this.a_5.getLong("t2" , 0);
	        				storageTS = this.a_6.getLong("t2" , 0);
	        				if((prefTS < storageTS) && (prefTS > 0)){
		        				//prefs --> storage
		        				this.a(this.a_5, this.a_6);
		        				this.a_6 = this.a_9.a(prefsName, Context.MODE_PRIVATE);
	        				}else if((prefTS > storageTS) && (storageTS > 0)){
		        				//storage --> prefs
		        				this.a(this.a_6, this.a_5);
		        				this.a_5 = this.mContext.getSharedPreferences(this.a, Context.MODE_PRIVATE);
	        				}else if((prefTS==0) && (storageTS>0)){
		        				//storage --> prefs
		        				this.a(this.a_6, this.a_5);
		        				this.a_5 = this.mContext.getSharedPreferences(this.a, Context.MODE_PRIVATE);
	        				}else if((storageTS==0) && (prefTS>0)){
		        				//prefs --> storage
		        				this.a(this.a_5, this.a_6);
		        				this.a_6 = this.a_9.a(prefsName, Context.MODE_PRIVATE);
	        				}else if(prefTS==storageTS){
		        				this.a(this.a_5, this.a_6);
		        				this.a_6 = this.a_9.a(prefsName, Context.MODE_PRIVATE);
		        				break;	        					
	        				}
	        			
	        			}
	        		}catch(Exception e){
	        			break;
	        		}
				}
			}
		}while(false);
		
		if(prefTS == storageTS){
			if((prefTS != 0) || (storageTS != 0)){
				return;
			}
		}
		long timestamp = System.currentTimeMillis();

		// Without preferFile, a fresh "t2" is written to both copies on each construction that
		// reaches this point. With preferFile, this happens only when neither copy had a value.
		boolean condition1 = !this.f_2;
		boolean condition2 = this.f_2 && prefTS==0 && storageTS==0;
		if(condition1 || condition2){
			if(this.a_5 != null){
				SharedPreferences.Editor  _editor = this.a_5.edit();
			    _editor.putLong("t2", timestamp);
			    _editor.commit();			
			}
			try{
	        	if(this.a_6 != null){
	        		b.a  _editor = this.a_6.a();
			        _editor.a("t2", timestamp);
			        _editor.commit();
	        	}
			}catch(Exception e){
				return;
			}
		}

	
	}
	
	private d a(String dirName){
		File dir = this.a_5(dirName);
		if(dir != null){
			this.a_9 = new d(dir.getAbsolutePath());
			return this.a_9;
		}
		return null;
	}
	
	private File a_5(String dirName) {
		File ext_storage = Environment.getExternalStorageDirectory();
		if(ext_storage != null){
			File dir = new File(String.format("%s%s%s", ext_storage.getAbsolutePath(), File.separator, dirName));
			if(!dir.exists()){
				dir.mkdirs();
			}
			return dir;
		}
		return null;
	}
	
	/**
	 * Copies each preferences entry into the file store. editor.b() makes commit clear the store
	 * first, so keys missing from the preferences disappear. Values of types other than String,
	 * Integer, Long, Float and Boolean, such as string sets, are skipped.
	 */
	private void a(SharedPreferences prefs, b storage){
		if((prefs==null) || (storage==null)){
			return;
		}
		b.a editor = storage.a();
		if(editor != null){
			editor.b();
			
			Map<String, ?> prefsMap = prefs.getAll();
			for(Map.Entry<String, ?> entry : prefsMap.entrySet()){  
				String key = entry.getKey();  
				Object value = entry.getValue();  
				if(value instanceof String){
					editor.a(key, (String)value);
				}else if(value instanceof Integer){
					editor.a(key, (Integer)value);
				}else if(value instanceof Long){
					editor.a(key, (Long)value);
				}else if(value instanceof Float){
					editor.a(key, (Float)value);
				}else if(value instanceof Boolean){
					editor.a(key, (Boolean)value);
				}   
			}

			editor.commit();
		}
		
		return;
	}

	/**
	 * The reverse copy: clears the preferences and fills them from the file store, using the same
	 * type rules.
	 */
	private void a(b storage, SharedPreferences prefs){
		if((prefs==null) || (storage==null)){
			return;
		}
		SharedPreferences.Editor editor = prefs.edit();
		if(editor != null){
			editor.clear();
			
			Map<String, ?> storageMap;
			storageMap = storage.getAll();
			for(Map.Entry<String, ?> entry : storageMap.entrySet()){  
				String key = entry.getKey();  
				Object value = entry.getValue();  
				if(value instanceof String){
					editor.putString(key, (String)value);
				}else if(value instanceof Integer){
					editor.putInt(key, (Integer)value);
				}else if(value instanceof Long){
					editor.putLong(key, (Long)value);
				}else if(value instanceof Float){
					editor.putFloat(key, (Float)value);
				}else if(value instanceof Boolean){
					editor.putBoolean(key, (Boolean)value);
				}   
			}

			editor.commit();
		}
	}

	/**
	 * Returns whether the file copy's backing file exists. When it is missing, commit() runs so
	 * the file is written again.
	 */
	private boolean b(){
		if(this.a_6!=null){
			boolean result = this.a_6.a_5();
			if(!result){
				this.commit();
			}
			return result;
		}
		return false;
	}
	
	/**
	 * The file editor is only created when storage was writable at construction. The closing b()
	 * call may commit.
	 */
	private void b_4(){
		if(this.a_7==null){
			if(this.a_5 != null){
				this.a_7 = this.a_5.edit();
			}
		}
		if(this.e){
			if(this.a_8==null){
				if(this.a_6 != null)
				this.a_8 = this.a_6.a();
			}
		}
		this.b();
	}

	public void putString(String key, String value){
		if(f.isEmpty(key)){
			return;
		}
		// "t" is reserved for the time that commit() writes, so callers cannot set or remove it.
		if(key.equals("t")){
			return;
		}
		this.b_4();
		if(this.a_7!=null){
			this.a_7.putString(key, value);
		}
		if(this.a_8!=null){
			this.a_8.a(key, value);
		}
	}

	public void remove(String key){
		if(f.isEmpty(key)){
			return;
		}
		if(key.equals("t")){
			return;
		}
		this.b_4();
		if(this.a_7!=null){
			this.a_7.remove(key);
		}
		if(this.a_8!=null) {
			this.a_8.a(key);
		}
	}

	/**
	 * Commits the preferences, stamping "t" unless preferFile is set, and then the file store;
	 * returns false if either commit fails. When storage is mounted but no file store was open
	 * yet, one is opened and synced in the preferFile direction instead of committing a_8.
	 */
	public boolean commit(){
		boolean result = true;
		long timestamp = System.currentTimeMillis();
		if(this.a_7!=null){
			if(!this.f_2 && (this.a_5 != null)){
				this.a_7.putLong("t", timestamp);
			}
			if(!this.a_7.commit()){
				result = false;
			}

		}

		if(this.a_5 != null && this.mContext != null){
			this.a_5 = this.mContext.getSharedPreferences(this.a, Context.MODE_PRIVATE);
		}

		String storageState = null;
		try {
			storageState = Environment.getExternalStorageState();
		} catch (Exception e){
			e.printStackTrace();
		}

		if (!f.isEmpty(storageState)) {
			if (storageState.equals(Environment.MEDIA_MOUNTED)) {
				if(this.a_6 == null){
					d fileStorage = this.a(this.b);

					if(fileStorage != null){
						this.a_6 = fileStorage.a(this.a, Context.MODE_PRIVATE);
						if(!this.f_2){
							this.a(this.a_5, this.a_6);
						}else{
							this.a(this.a_6, this.a_5);
						}
						this.a_8 = this.a_6.a();
					}

				}else{
					if(this.a_8!=null){
						if(!this.a_8.commit()){
							result = false;
						}
					}
				}
			}
			// After a successful file commit, the cached store is marked stale, so reopening it
			// returns the re-read file contents.
			if(storageState.equals(Environment.MEDIA_MOUNTED)||(storageState.equals(Environment.MEDIA_MOUNTED_READ_ONLY) && this.a_6!=null)){
				try{
					if(this.a_9 != null) {
						this.a_6 = this.a_9.a(this.a, Context.MODE_PRIVATE);
					}
				}catch(Exception e){
				}
	        }
		}

	    return result;
	}
	
	/**
	 * A non-empty preferences value wins. Otherwise the file copy's value is returned, or "" when
	 * there is no file store, so an empty preferences value falls through to the file copy.
	 */
	public String getString(String key){
		this.b();
		String value;
		if(this.a_5!=null){
			value = this.a_5.getString(key, "");
			if(!f.isEmpty(value)){
				return value;
			}
		}

		if(this.a_6!=null){
			value = this.a_6.getString(key, "");
			return value;
		}

		return "";
	}
}
