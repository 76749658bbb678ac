/*
 * Stores a token's pairing keys, its labels, the websites linked to those labels and browser
 * pairings in one SQLite database. The mode field sets what getTableName reports, but most queries
 * here name their table directly. Token identifiers are never written in the clear: pkeys.uid and
 * labels.pid hold a Base64 HMAC-SHA1 of the identifier keyed by the device seed, so every lookup
 * first passes the caller's bytes through uidToString or computeHmacBase64. Each method calls
 * ensureOpen, does its work and closes the shared handle in finally, so a method that calls
 * another method of the same instance must call ensureOpen again before touching handle. Deletes
 * cascade from a key to its labels, their PASS and CARD websites, the links and the Android
 * keystore PIN entries, and they often use a fresh instance in another mode for the other tables.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Base64;

import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Every method casts the inherited handle to SQLiteDatabase before use. Each label or key lookup
 * depends on the device seed yielding the same HMAC each time, so rows written under one seed are
 * not found under another.
 */
public final class CredentialStore extends StorageBase {
	// mode 0 makes exists() and getAllEntries() work on the browser table
	public final int mode;
	/**
	 * Kept so that helper stores in other modes can be built, and so that the HMAC methods can
	 * read the device seed.
	 */
	public final Context context;

	/**
	 * Opens a writable database during construction, so each new instance holds its own handle.
	 * This includes the short-lived helpers built inside the delete methods.
	 */
	public CredentialStore(Context ctx, int mode ) {
		super(ctx);
		this.mode=mode;
		context=ctx;
		handle = getWritableDb();
	}
	
	@Override
	public final void onUpdate() {
		// The database registers no receiver, so there is nothing to refresh.
	}

	@Override
	public final IntentFilter createFilter() {
		// No broadcast concerns the database; register() then leaves nothing registered.
		return null;
	}

	@Override
	public final int getVersion() {
		// Schema version handed to StorageBase.
		return 3;
	}

	// mode 0 browser, 1 labels, 2 link, 3 pkeys, 4 web
	@Override
	public final String getTableName() {
		// Any mode outside 0 to 3 maps to web, not only 4.
		switch(mode) {
		case 0: return "browser";
		case 1: return "labels";
		case 2: return "link";
		case 3: return "pkeys";
		default: return "web";
		}
	}

	/**
	 * Returns the 20-byte digest, or null if the digest cannot be created or the input is null.
	 * The callers Base64-encode the result, so a null here ends in their catch blocks.
	 */
	public static byte[] sha1(byte[] buff){
		byte[] newBuff=null;
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("SHA-1");
			newBuff = digest.digest(buff);
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return newBuff;
	}
	
	/**
	 * Removes website rows reachable from this token's PASS and CARD labels. A site is deleted
	 * only when countWebs reports exactly one link to it, so a site shared with another label
	 * survives. Label rows are left in place, and any failure ends the loop silently.
	 */
	public final void deleteWebsOfPid(byte[] pid) {
		//remove only pass and card
		List<Label> labels;
		labels=getLabelsOfPid(pid);
		// Web lookups and deletes go through a mode-4 store and link reads through a mode-2 store.
		// Each has its own handle, so their closes do not affect this instance.
		CredentialStore ss=new CredentialStore(context,4);
		try {
			CredentialStore sIS=new CredentialStore(ss.context,2);	
			for(Label l:labels) {
				if (!l.type.equals("PASS") && !l.type.equals("CARD")) continue;
				List<Link> links=sIS.getLinksOfLabel(l.id);
				if (links.size()==0) continue;
				for(Link link:links) {
					LabelRecord w=ss.getWeb(link.webId);
					if (w!=null) {
						// countWebs returns -1 on failure, which also skips the delete. deleteWeb
						// removes the site's links as well.
						if (ss.countWebs(w.id)==1) ss.deleteWeb(w.id);
					}
				}
			}
		}catch (Exception e) {
			
		}
	}
	
	/**
	 * Writes the try column of the key row matched by the hashed uid. Returns false when no row
	 * matches or when anything throws.
	 */
	public final boolean setTry(int count,byte[] uid) {
		try{
			ensureOpen();  
			SQLiteStatement stmt = ((SQLiteDatabase)handle).compileStatement("UPDATE pkeys SET try=? WHERE uid=?");
			stmt.clearBindings();
			stmt.bindLong(1, count);
			String uidHmac=uidToString(uid);
			stmt.bindString(2, uidHmac);
			if (stmt.executeUpdateDelete()<=0) {
				return false;
			}
			return true;
		} 
		catch (Exception e){ 
			return false;
		}
		finally
		{
			((SQLiteDatabase)handle).close();
		}
	}
	
	/**
	 * A null pid or label returns false before the database is opened. The pid is hashed the same
	 * way the insert methods store it.
	 */
	public final boolean hasLabel(String label,byte[] pid) {
		boolean exists=false;
		if (pid==null) return false;
		if (label==null) return false;
		try{
			ensureOpen();
			Cursor c=((SQLiteDatabase)handle).rawQuery("SELECT * FROM labels WHERE pid=? AND label=?",new String[] { computeHmacBase64(pid),label });
			if (c.getCount()>0) exists=true;
			c.close();
		} 
		catch (Exception e){}
		finally
		{
			((SQLiteDatabase)handle).close();
		}
		return exists;
	}
	
	/**
	 * Mode 0 looks uid up as a browser connection blob. Every other mode looks it up as a hashed
	 * pkeys uid. Both branches return false for a null uid and for any error.
	 */
	public final boolean exists(byte[] uid){
		switch(mode) {
		default:
			boolean exists=false;
			if (uid==null) return false;
			Cursor c=null;
			try{
				ensureOpen();
				String uidHmac=uidToString(uid);
				c=((SQLiteDatabase)handle).rawQuery("SELECT * FROM pkeys WHERE uid = ?",new String[] { uidHmac });
				if (c.getCount()>0) exists=true;
		    } 
			catch (Exception e){    }
		    finally
		    {
		    	if (c!=null) c.close();
		    	((SQLiteDatabase)handle).close();
		    }
		    return exists;
		case 0:
			boolean exists2=false;
			if (uid==null) return false;
			try{
				ensureOpen();

				// The conn column is matched against an x'..' hex literal built from the raw
				// bytes, so browser rows are keyed by the unhashed identifier.
				Cursor c1=((SQLiteDatabase)handle).rawQuery("SELECT * FROM browser WHERE conn=x'"+DialogUtils.toHex(uid)+"'",null);
				if (c1.getCount()>0) exists2=true;
				c1.close();
		    } 
			catch (Exception e){    }
		    finally
		    {

		    	((SQLiteDatabase)handle).close();
		    }
		    return exists2;
		}
	}
	
	/**
	 * Returns the lowest pos not taken by any of this token's labels, or -1 if the lookup throws
	 * before the loop.
	 */
	public final int findFreeIndex(byte[] pid) {
		int index=-1;
		try{
			ensureOpen();
			ArrayList<Label> labels=getLabelsOfPid(pid);
			// lowest pos not used by any label
			int pos=0;
			// Only positions below the label count need testing, because n labels fill at most n
			// slots; if 0 to n-1 are all taken, n is free. Example: positions {0,1,3} give 2,
			// {0,1,2} end the loop at pos 3 and return 3, duplicates {0,0} give 1, and no labels
			// give 0.
			while(pos<labels.size() && index==-1) {
				boolean exist=false;
				for(int i=0;i<labels.size() && exist==false;i++) {
					if (labels.get(i).pos==pos) exist=true;
				}
				if (exist==false) index=pos;
				pos++;
			}
			if (index==-1) index=pos;
		} 
		catch (Exception e){    }
		finally
		{
			((SQLiteDatabase)handle).close();
		}
		return index;
	}
	

	/**
	 * Ids of every label row across all tokens. The list is empty on error.
	 */
	public final ArrayList<Integer> getLabelIds() {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		try{
			ensureOpen();
			int id=-1;
			Cursor c=((SQLiteDatabase)handle).rawQuery("SELECT id FROM labels", new String[]{});
			if (c.getCount()>0) {
				ids=new ArrayList<Integer>(c.getCount());
				while(c.moveToNext())
				{
					id=c.getInt(0);
					ids.add(id);
				}
			}
			c.close();
		} 
		catch (Exception e){}
		finally
		{
			((SQLiteDatabase)handle).close();
		}
		return ids;
	}

	/**
	 * Returns the first browser row whose conn blob equals conn, with its eight columns passed in
	 * table order. Returns null when no row matches or on error.
	 */
	public final DataRecord getBrowser(byte[] conn) {
		try{
			ensureOpen();
			Cursor c=((SQLiteDatabase)handle).rawQuery("SELECT * FROM browser WHERE conn=x'"+DialogUtils.toHex(conn)+"'",null);
			if (c.getCount()>0) {
				c.moveToFirst();
				DataRecord rb=new DataRecord(c.getInt(0),c.getString(1),c.getBlob(2),c.getBlob(3),c.getBlob(4),c.getBlob(5),c.getBlob(6),c.getInt(7));
				c.close();
				return rb;
			}
			else c.close();
		}  catch (Exception e){  }
		finally
		{
			((SQLiteDatabase)handle).close();
		}
	    return null;
	}
	
	/**
	 * True only when a row exists for the hashed uid and its column 6 is not -1. A row holding -1
	 * there counts as having no key.
	 */
	public final boolean hasKey(byte[] uid) {
		boolean exists=false;
		Cursor c=null;
		try{
			ensureOpen();
			String uidHmac=uidToString(uid);
			c=((SQLiteDatabase)handle).rawQuery("SELECT * FROM pkeys WHERE uid = ?",new String[] { uidHmac });
			if (c.getCount()>0)
			{
				c.moveToFirst();
				int flags=c.getInt(6);
				if (flags!=-1) {
					exists=true;
				}
			}
			else c.close();
		} 
		catch (Exception e){}
		finally
		{
			if (c!=null) c.close();
			((SQLiteDatabase)handle).close();
		}
		return exists;

	}
	
	/**
	 * Overwrites the pin of the key row. bindBlob rejects a null array, so a null enc ends in the
	 * catch and returns false; clearPin is the path that sets pin to NULL.
	 */
	public final boolean setKeyPin(byte[] uid,byte[] enc){
		try{
			ensureOpen();
			SQLiteStatement stmt = ((SQLiteDatabase)handle).compileStatement("UPDATE pkeys SET pin=? WHERE uid=?");
			stmt.clearBindings();
			stmt.bindBlob(1, enc);
			String uidHmac=uidToString(uid);
			stmt.bindString(2, uidHmac);
			if (stmt.executeUpdateDelete()<=0) return false;		
		} 
		catch (Exception e){  return false;  }
		finally
		{
			((SQLiteDatabase)handle).close();
		}
		return true;
	}
	
	/**
	 * Reports whether any label of this token holds the UNKNOWN marker in its encryption column.
	 */
	public final boolean hasUnknownEncryption(byte[] pid) {
		boolean exists=false;
		try{
			ensureOpen();
			Cursor c=((SQLiteDatabase)handle).rawQuery("SELECT * FROM labels WHERE encryption=? AND pid=?",new String[] { "UNKNOWN",computeHmacBase64(pid) });
			if (c.getCount()>0) exists=true;
			c.close();
		} 
		catch (Exception e){}
	    finally
	    {
	    	((SQLiteDatabase)handle).close();
	    }
		return exists;
	}
	
	/**
	 * Same check as hasUnknownEncryption, applied to the type column.
	 */
	public final boolean hasUnknownType(byte[] pid) {
		boolean exists=false;
		try{
			ensureOpen();
			Cursor c=((SQLiteDatabase)handle).rawQuery("SELECT * FROM labels WHERE type=? AND pid=?",new String[] { "UNKNOWN",computeHmacBase64(pid) });
			if (c.getCount()>0) exists=true;
			c.close();
		} 
		catch (Exception e){}
	    finally
	    {
	    	((SQLiteDatabase)handle).close();
	    }
		return exists;
	}
	
	/**
	 * Builds a Label from the row with this primary key. The data column (index 6) is
	 * Base64-decoded into enc when present. The pid column is decoded back to the raw 20-byte
	 * HMAC, not to the original uid.
	 */
	public final Label getLabel(int id){
		try{
			ensureOpen(); 
			Cursor c=((SQLiteDatabase)handle).rawQuery("SELECT * FROM labels WHERE id=?",new String[] { Integer.toString(id) });
			if (c.getCount()>0) {
				c.moveToFirst();
				byte[] enc= null;
				if (c.getString(6)!=null) enc= Base64.decode(c.getString(6), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
				int pidCardId=c.getInt(0);
				byte[] pidA=Base64.decode(c.getString(3), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
				int pidPos=c.getInt(2);
				String pidLabel=c.getString(1);
				String pidEncryption=c.getString(4);
				String pidType=c.getString(5);
				byte[] imageB=c.getBlob(7);
				c.close();
				return new Label(pidCardId,pidA,pidPos,pidLabel,pidEncryption,pidType,enc);
			}
			else c.close();
		}  catch (Exception e){  }
		finally
		{
			((SQLiteDatabase)handle).close();
		}
	    return null;
	}
	
	/**
	 * Finds this token's SYMMETRIC_ENCRYPTION label whose stored data, concatenated with pKey and
	 * hashed with SHA-256, begins with checksum. Only the first 20 of the 32 digest bytes are
	 * compared, so checksum must be exactly 20 bytes to match. Rows with no data are skipped, the
	 * first match wins, and null is returned otherwise.
	 */
	public final Label findLabelByKey(byte[] pid,byte[] checksum,byte[] pKey) {
		if (checksum==null || pKey==null) return null;
		try{
			ensureOpen(); 
			Cursor c=((SQLiteDatabase)handle).rawQuery("SELECT * FROM labels WHERE pid=? AND type=?",new String[] { computeHmacBase64(pid),"SYMMETRIC_ENCRYPTION" });
			if (c.getCount()>0) {
				// getCount does not move the cursor, so moveToNext starts on the first row and
				// visits every row.
				while(c.moveToNext()) {
					if (c.getString(6)!=null) {
						byte[] enc= Base64.decode(c.getString(6), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
						byte[] decrypted=DialogUtils.concat(enc,pKey);
						byte[] newBuff = AesUtils.sha256(decrypted);
						if (Arrays.equals(checksum, Arrays.copyOfRange(newBuff, 0, 20))) {
							int pidCardId=c.getInt(0);
							byte[] pidA=Base64.decode(c.getString(3), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
							int pidPos=c.getInt(2);
							String pidLabel=c.getString(1);
							String pidEncryption=c.getString(4);
							String pidType=c.getString(5);
							byte[] imageB=c.getBlob(7);
							c.close();
							return new Label(pidCardId,pidA,pidPos,pidLabel,pidEncryption,pidType,enc);
						}
					}
				}
			}
			c.close();
		}  catch (Exception e){  }
		finally
		{
			((SQLiteDatabase)handle).close();
		}
	    return null;
	}
		
	
	/**
	 * Returns the first row with this name under the hashed pid, or null when there is none or on
	 * error.
	 */
	public final Label getLabelByName(String label,byte[] pid){
		try{
			ensureOpen(); 
			Cursor c=((SQLiteDatabase)handle).rawQuery("SELECT * FROM labels WHERE pid=? AND label=?",new String[] { computeHmacBase64(pid),label });
			if (c.getCount()>0) {
				c.moveToFirst();
				byte[] enc= null;
				if (c.getString(6)!=null) enc= Base64.decode(c.getString(6), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
				
				int pidCardId=c.getInt(0);
				byte[] pidA=Base64.decode(c.getString(3), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
				int pidPos=c.getInt(2);
				String pidLabel=c.getString(1);
				String pidEncryption=c.getString(4);
				String pidType=c.getString(5);
				byte[] imageB=c.getBlob(7);
				c.close();
				return new Label(pidCardId,pidA,pidPos,pidLabel,pidEncryption,pidType,enc);
			}
			else c.close();
		}  catch (Exception e){  }
		finally
		{
			((SQLiteDatabase)handle).close();
		}
	    return null;
	}
	
	// data holds the SHA-1 the data column keeps Base64-encoded (see insertLabel); -1 when no label of this token has it
	public final int findPosition(byte[] data,byte[] pid) {
		Label label=getLabel(pid,data);
		if (label==null) return -1;
		return label.pos;
	}
	
	/**
	 * data is Base64-encoded with the same flags the insert methods use and compared as text, so
	 * it must equal the stored bytes. For rows written by insertLabel or updateLabelData these are
	 * the SHA-1 digest; for rows from insertLabelPlain they are the raw data.
	 */
	public final Label getLabel(byte[] pid,byte[] data){
		if (pid==null || data==null) return null;
		try{
			ensureOpen(); 
			Cursor c=((SQLiteDatabase)handle).rawQuery("SELECT * FROM labels WHERE pid=? AND data=?",new String[] { computeHmacBase64(pid),Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP) });
			if (c.getCount()>0) {
				c.moveToFirst();
				// Decoded without a null check because the WHERE clause already required the data
				// column to equal a non-null string.
				byte[] enc= Base64.decode(c.getString(6), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
				int pidCardId=c.getInt(0);
				byte[] pidA=Base64.decode(c.getString(3), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
				int pidPos=c.getInt(2);
				String pidLabel=c.getString(1);
				String pidEncryption=c.getString(4);
				String pidType=c.getString(5);
				c.close();
				return new Label(pidCardId,pidA,pidPos,pidLabel,pidEncryption,pidType,enc);
			}
			else c.close();
		}  catch (Exception e){  }
		finally
		{
			((SQLiteDatabase)handle).close();
		}
	    return null;
	}
	
	/**
	 * Applies the same shared-site rule as deleteWebsOfPid to a single label id, with no type
	 * filter. getWeb, countWebs and deleteWeb run on this instance, and each reopens and closes
	 * its handle.
	 */
	public final void deleteWebsOfLabel(int labelId) {
		try {
			List<Link> links=new CredentialStore(context,2).getLinksOfLabel(labelId);
			if (links.size()==0) return;
			for(Link link:links) {
				LabelRecord w=getWeb(link.webId);
				if (w!=null) {
					if (countWebs(w.id)==1) deleteWeb(w.id);
				}
			}
		}catch (Exception e) {
			
		}
		finally {
			((SQLiteDatabase)handle).close();
		}
	}
	
	/**
	 * Returns null when no website has this id. LabelRecord receives columns 0, 1, 3, 2, 4 in that
	 * order. getWebByLink and getWebByLinkAndType use the same swapped order, so all three must
	 * change together.
	 */
	public final LabelRecord getWeb(int id) {
		try{
			ensureOpen();   
			Cursor c=((SQLiteDatabase)handle).rawQuery("SELECT * FROM web WHERE id=?",new String[] {Integer.toString( id) });
			if (c.getCount()>0) {
				c.moveToFirst();
				LabelRecord rd=new LabelRecord(c.getInt(0),c.getString(1),c.getString(3),c.getString(2),c.getBlob(4));
				c.close();
				return rd;
			}
			else c.close();
		}  catch (Exception e){  }
		finally
		{
			((SQLiteDatabase)handle).close();
		}
	    return null;
	}
	
	/**
	 * Returns the link for this label and website pair. When none exists, the else branch runs a
	 * delete with the same filter and null is returned.
	 */
	public final Link getLink(int pidCardId,int webId){
		try{
			ensureOpen();
			Cursor c=((SQLiteDatabase)handle).rawQuery("SELECT * FROM link WHERE id_label=? AND id_web=?",new String[] { Integer.toString(pidCardId),Integer.toString(webId) });
			if (c.getCount()>0)
			{	
				c.moveToFirst();
				// Link takes columns 1 to 3; column 0 is never read here, nor in the other link
				// readers.
				Link rl=new Link(c.getInt(1),c.getInt(2),c.getInt(3));
				c.close();
				return rl;
			}
			else
				((SQLiteDatabase)handle).delete("link","id_label=? AND id_web=?", new String[] { Integer.toString(pidCardId), Integer.toString(webId)});
			
		} 
		catch (Exception e){  }
		finally
		{
			((SQLiteDatabase)handle).close();
		}
		return null;
	}
	
	/**
	 * Links whose id_label equals id. The list is empty when there are none or on error.
	 */
	public final ArrayList<Link> getLinksOfLabel(int id) 
	{
		ArrayList<Link> links = new ArrayList<Link>();
		try{
			ensureOpen();
			Cursor c=((SQLiteDatabase)handle).rawQuery("SELECT * FROM link WHERE id_label=?",new String[] { Integer.toString(id) });
			if (c.getCount()>0) 
			{
				links=new ArrayList<Link>(c.getCount());
				while(c.moveToNext())
				{
					Link record=new Link(c.getInt(1),c.getInt(2),c.getInt(3));
					links.add(record);
				}
			}
			c.close();
		} 
		catch (Exception e){  }
		finally
		{
			((SQLiteDatabase)handle).close();
		}
		return links;
	}

	/**
	 * Returns a raw ArrayList whose element type depends on mode. Mode 0 gives DataRecord rows
	 * from browser, sorted by name. Any other mode gives Label rows from labels, across all
	 * tokens, sorted by pos. Callers must cast to match the mode they built.
	 */
	public final ArrayList getAllEntries() {
		switch(mode) {
		case 0:
			ArrayList<DataRecord> entries1 = new ArrayList<DataRecord>();
			try{
				ensureOpen();
				Cursor c=((SQLiteDatabase)handle).rawQuery("SELECT * FROM browser ORDER BY name ASC;",new String[]{});
				if (c.getCount()>0) 
				{
					byte[] enc,a,b,c1,d;
					entries1=new ArrayList<DataRecord>(c.getCount());
					while(c.moveToNext())
					{
						int brId=c.getInt(0);
						String browserName=c.getString(1);
						a=c.getBlob(2);
						b=c.getBlob(3);
						c1=c.getBlob(4);
						d=c.getBlob(5);
						enc=c.getBlob(6);
						// Column 7 is read as an int and widened to long for the record's index.
						long indX=c.getInt(7);
						DataRecord record = new DataRecord(brId,browserName ,a,b,c1,d,enc,indX) ;
						entries1.add(record);
					}

				}
				c.close();
			} 
			catch (Exception e){  }
			finally
			{
				((SQLiteDatabase)handle).close();
			}

			return entries1;
		default:
			ArrayList<Label> entries = new ArrayList<Label>();
		try{
			ensureOpen();
			Cursor c=((SQLiteDatabase)handle).rawQuery("SELECT * FROM labels ORDER BY pos ASC;",new String[]{});
			if (c.getCount()>0) 
			{
				int pidCardId;
				byte[] pidB,pidA,enc,imageB;
				int pidPos;
				String pidLabel,pidEncryption,pidType;
				entries=new ArrayList<Label>(c.getCount());
				while(c.moveToNext())
				{
					enc=null;
					if (c.getString(6)!=null) enc= Base64.decode(c.getString(6), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
					pidCardId=c.getInt(0);
					pidB=Base64.decode(c.getString(3), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
					pidA=pidB;
					pidPos=c.getInt(2);
					pidLabel=c.getString(1);
					pidEncryption=c.getString(4);
					pidType=c.getString(5);
					imageB=c.getBlob(7);
					Label record=new Label(pidCardId,pidA,pidPos,pidLabel,pidEncryption,pidType,enc)  ;
					entries.add(record);
				}

			}
			c.close();
		} 
		catch (Exception e){  }
		finally
		{
			((SQLiteDatabase)handle).close();
		}

		return entries;
		}
	}
	
	/**
	 * Adds one entry per link row, so a label linked to three websites appears three times.
	 */
	public final ArrayList<Integer> getLinkedLabelIds() {
		 ArrayList<Integer> ids = new ArrayList<Integer>();

		try{
			ensureOpen();
			int id=-1;
			Cursor c=((SQLiteDatabase)handle).rawQuery("SELECT id_label FROM link", new String[]{});
			while(c.moveToNext())
			{
				id=c.getInt(0);
				ids.add(id);
			}
			c.close();
		} 
		catch (Exception e){  }
		finally
		{
			((SQLiteDatabase)handle).close();
		}
		return ids;
	}

	
	/**
	 * This token's labels, ordered by name without regard to case. The list is empty when the
	 * token has none or on error.
	 */
	public final ArrayList<Label> getLabelsOfPid(byte[] pidA) {
		ArrayList<Label> entries = new ArrayList<Label>();
		try{
			ensureOpen();
			Cursor c=((SQLiteDatabase)handle).rawQuery("SELECT * FROM labels WHERE pid = ? ORDER BY label COLLATE NOCASE;",new String[]{computeHmacBase64(pidA)});
			if (c.getCount()>0) 
			{
				int pidCardId;
				byte[] pidB,pidA2,enc,imageB;
				int pidPos;
				String pidLabel,pidEncryption,pidType;
				entries=new ArrayList<Label>(c.getCount());
				while(c.moveToNext())
				{
					enc=null;
					if (c.getString(6)!=null) enc= Base64.decode(c.getString(6), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
					pidCardId=c.getInt(0);
					pidB=Base64.decode(c.getString(3), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
					pidA2=pidB;
					pidPos=c.getInt(2);
					pidLabel=c.getString(1);
					pidEncryption=c.getString(4);
					pidType=c.getString(5);
					imageB=c.getBlob(7);
					Label record=new Label(pidCardId,pidA2,pidPos,pidLabel,pidEncryption,pidType,enc)  ;
					entries.add(record);
				}

			}
			c.close();
		} 
		catch (Exception e){  }
		finally
		{
			((SQLiteDatabase)handle).close();
		}
		return entries;
	}
	
	/**
	 * The type filter runs in Java after all of the token's labels are fetched. A null types array
	 * throws on the first row and yields an empty list.
	 */
	public final ArrayList<Label> getLabelsOfPidAndTypes(byte[] pidA,String[] types) {
		
		ArrayList<Label> entries = new ArrayList<Label>();
		try{
			ensureOpen();
			Cursor c=((SQLiteDatabase)handle).rawQuery("SELECT * FROM labels WHERE pid = ? ORDER BY label COLLATE NOCASE;",new String[]{computeHmacBase64(pidA)});
			if (c.getCount()>0) 
			{
				int pidCardId;
				byte[] pidB,pidA2,enc,imageB;
				int pidPos;
				String pidLabel,pidEncryption,pidType;
				entries=new ArrayList<Label>(c.getCount());
				while(c.moveToNext())
				{
					pidType=c.getString(5);
					// The type match uses equals, so it is exact and case-sensitive.
					if (Arrays.asList(types).contains(pidType)) {
						enc=null;
						if (c.getString(6)!=null) enc= Base64.decode(c.getString(6), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
						pidCardId=c.getInt(0);
						pidB=Base64.decode(c.getString(3), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
						pidA2=pidB;
						pidPos=c.getInt(2);
						pidLabel=c.getString(1);
						pidEncryption=c.getString(4);
						imageB=c.getBlob(7);
						Label record=new Label(pidCardId,pidA2,pidPos,pidLabel,pidEncryption,pidType,enc)  ;
						entries.add(record);
					}
				}

			}
			c.close();
		} 
		catch (Exception e){}
		finally
		{
			((SQLiteDatabase)handle).close();
		}
		return entries;
	}
	
	/**
	 * Same rows as getLabelsOfPid, ordered by pos instead of by name.
	 */
	public final ArrayList<Label> getLabelsOfPidByPos(byte[] pidA) {
		ArrayList<Label> entries = new ArrayList<Label>();
		try{
			ensureOpen();
			Cursor c=((SQLiteDatabase)handle).rawQuery("SELECT * FROM labels WHERE pid = ? ORDER BY pos COLLATE NOCASE;",new String[]{computeHmacBase64(pidA)});
			if (c.getCount()>0) 
			{
				int pidCardId;
				byte[] pidB,pidA2,enc,imageB;
				int pidPos;
				String pidLabel,pidEncryption,pidType;
				entries=new ArrayList<Label>(c.getCount());
				while(c.moveToNext())
				{
					enc=null;
					if (c.getString(6)!=null) enc= Base64.decode(c.getString(6), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
					pidCardId=c.getInt(0);
					pidB=Base64.decode(c.getString(3), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
					pidA2=pidB;
					pidPos=c.getInt(2);
					pidLabel=c.getString(1);
					pidEncryption=c.getString(4);
					pidType=c.getString(5);
					imageB=c.getBlob(7);
					Label record=new Label(pidCardId,pidA2,pidPos,pidLabel,pidEncryption,pidType,enc)  ;
					entries.add(record);
				}

			}
			c.close();
		} 
		catch (Exception e){  }
		finally
		{
			((SQLiteDatabase)handle).close();
		}
		return entries;
	}
	
	/**
	 * This token's labels with exactly this type, ordered by name without regard to case.
	 */
	public final ArrayList<Label> getLabelsOfType(String type,byte[] pidA) {
		ArrayList<Label> entries = new ArrayList<Label>();
		try{
			ensureOpen();
			Cursor c=((SQLiteDatabase)handle).rawQuery("SELECT * FROM labels WHERE type=? AND pid=? ORDER BY label COLLATE NOCASE;",new String[]{type,computeHmacBase64(pidA)});
			if (c.getCount()>0) 
			{
				int pidCardId;
				byte[] pidB,pidA2,enc,imageB;
				int pidPos;
				String pidLabel,pidEncryption,pidType;
				entries=new ArrayList<Label>(c.getCount());
				while(c.moveToNext())
				{
					enc=null;
					if (c.getString(6)!=null) enc= Base64.decode(c.getString(6), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
					pidCardId=c.getInt(0);
					pidB=Base64.decode(c.getString(3), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
					pidA2=pidB;
					pidPos=c.getInt(2);
					pidLabel=c.getString(1);
					pidEncryption=c.getString(4);
					pidType=c.getString(5);
					imageB=c.getBlob(7);
					Label record=new Label(pidCardId,pidA2,pidPos,pidLabel,pidEncryption,pidType,enc)  ;
					entries.add(record);
				}

			}
			c.close();
		} 
		catch (Exception e){  }
		finally
		{
			((SQLiteDatabase)handle).close();
		}
		return entries;
	}
	
	/**
	 * Collects the distinct websites linked to labels of one type and sorts them with
	 * SortKeyComparator(0). Returns an empty list when nothing matches and null if anything
	 * throws. Link reads go through a mode-2 helper, and website reads run on this instance.
	 */
	public final ArrayList<LabelRecord> loadEntries(String type,List<Label> labels) {
		try{
			ArrayList<LabelRecord> list = new ArrayList<LabelRecord>();
			for(Label label:labels) {
				if (!label.type.equals(type)) continue;
				List<Link> links=new CredentialStore(context,2).getLinksOfLabel(label.id);
				for (Link link:links) {
					LabelRecord record=getWeb(link.webId);
					if (record!=null) {
						boolean found=true;
						// A record whose id is already in list sets found to false, so only the
						// first record for each id is kept.
						for(LabelRecord w:list) {
							if (w.id==record.id) found=false;
						}
						if (found) list.add(record);
					}

				}
			}
			if (list.size()>0) {

				Collections.sort(list,new SortKeyComparator(0));
			}
			return list;
		}
		catch (Exception e){ return null; }

	}
	
	/**
	 * Keeps the label of each link when its type equals type and its pid column, decoded to raw
	 * HMAC bytes by getLabel, equals computeHmacRaw(uid). Each kept label gets that link attached.
	 * Any exception makes the whole result null.
	 */
	public final ArrayList<Label> filterLabelsByName(String type,ArrayList<Link> links,byte[] uid) {
		try{
			ArrayList<Label> filtered=new ArrayList<Label>();
			for(Link l:links) {
				Label t=getLabel(l.labelId);
				if (t.type.equals(type) && Arrays.equals(computeHmacRaw(uid) ,t.uid) ) {
					t.link=l;
					filtered.add(t);
				}
			}
			return filtered;

		} catch (Exception e){ 
			return null; 
		}
	}
	
	/**
	 * Reads the key row for the hashed uid and decrypts column 2 with AES under the SHA-256 of the
	 * raw uid. The HMAC only locates the row; the uid bytes themselves yield the cipher key. A
	 * failed decryption leaves a null key inside the returned PairingKey instead of returning
	 * null.
	 */
	public final PairingKey getKey(byte[] pidA) {
		Cursor c=null;
		try{
			ensureOpen(); 
			c=((SQLiteDatabase)handle).rawQuery("SELECT * FROM pkeys WHERE uid = ?",new String[] { uidToString(pidA) });
			if (c.getCount()>0) {
				c.moveToFirst();
				byte[] byteKey=c.getBlob(2);
				// the stored key is AES-encrypted with the SHA-256 of the uid
				SecretKeySpec Key;
				try {
					// SHA-256 gives 32 bytes, so copyOf to 32 keeps them as they are and forms a
					// 256-bit AES key.
					Key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("SHA256").digest(pidA), 32), "AES");
				} catch (Exception e) {
					Key = null;
				}
				Cipher cipher;
				try {
					// The bare AES transformation takes the provider's default mode and padding.
					// insertKey uses the same string, so both sides agree.
					cipher = Cipher.getInstance("AES");
				} catch (Exception e) {
					cipher = null;
				}
				try {
					cipher.init(Cipher.DECRYPT_MODE, Key);
					byteKey = cipher.doFinal(byteKey);
				} catch (Exception e) {
					byteKey = null;
				}
				int pid=c.getInt(0);
				int ptype=c.getInt(3);
				int isSplit=c.getInt(4);
				boolean nokey=c.getInt(5)==1;
				int flags=c.getInt(6);
				byte[] enc=c.getBlob(7);
				int tryCount=c.getInt(8);
				// Column 9 is read and discarded.
				c.getInt(9);
				int hashAlgo=c.getInt(10);
				int changeInd=c.getInt(11);
				int nbSegment=c.getInt(12);
				return new PairingKey(pidA,byteKey,ptype,isSplit,nokey,flags,enc,tryCount,hashAlgo,changeInd,nbSegment);
			}
			else c.close();
		} catch (Exception e){
		} finally
		{
			if (c!=null) c.close();
			((SQLiteDatabase)handle).close();
		}
	    return null;
	}
	
	/**
	 * Returns column 6 of the key row and substitutes ThemeUtils.getTimerSeconds when it is 0.
	 * Returns -1 when no row exists or on error.
	 */
	public final int getTryCount(byte[] pidA) {
		Cursor c=null;
		try{
			ensureOpen(); 
			c=((SQLiteDatabase)handle).rawQuery("SELECT * FROM pkeys WHERE uid = ?",new String[] { uidToString(pidA) });
			int tryCount=-1;
			if (c.getCount()>0) {
				c.moveToFirst();
				tryCount=c.getInt(6);
				if (tryCount==0) tryCount=ThemeUtils.getTimerSeconds(context);
			}
			else c.close();
			return tryCount;
		} catch (Exception e){ return -1; }
		finally
		{
			if (c!=null) c.close();
			((SQLiteDatabase)handle).close();
		}
	}
	
	/** The geolocation and BSSID protection masks recorded for the token uid (0 when unknown). */
	public final ProtectionRecord findRecord(byte[] uid) {
		Cursor c=null;
		try{
			ensureOpen(); 
			c=((SQLiteDatabase)handle).rawQuery("SELECT hasGeo, hasBSSID FROM pkeys WHERE uid = ?",new String[] { uidToString(uid) });
			// moveToFirst is false on an empty cursor, which gives the zero record. The finally
			// block still closes the cursor after the early return.
			if (c.moveToFirst()) {
				return new ProtectionRecord(c.getInt(0), c.getInt(1));
			}
			return new ProtectionRecord(0, 0);
		} catch (Exception e){ return new ProtectionRecord(0, 0); }
		finally
		{
			if (c!=null) c.close();
			((SQLiteDatabase)handle).close();
		}
	}
	
	/**
	 * First website row whose link column equals link exactly, or null.
	 */
	public final LabelRecord getWebByLink(String link) {

		try{
			ensureOpen();  
			Cursor c=((SQLiteDatabase)handle).rawQuery("SELECT * FROM web WHERE link=?",new String[] { link });
			if (c.getCount()>0)
			{	
				c.moveToFirst();
				LabelRecord rd=new LabelRecord(c.getInt(0),c.getString(1),c.getString(3),c.getString(2),c.getBlob(4));
				c.close();
				return rd;
			}
			else
				c.close();
		} 
		catch (Exception e){ 
		  }
		finally
		{
			((SQLiteDatabase)handle).close();
		}
		return null;
	}
	
	/**
	 * Same as getWebByLink but also requires an exact type match.
	 */
	public final LabelRecord getWebByLinkAndType(String link,String type) {

		try{
			ensureOpen();  

			Cursor c=((SQLiteDatabase)handle).rawQuery("SELECT * FROM web WHERE link=? AND type=?",new String[] { link,type });
			if (c.getCount()>0)
			{	
				c.moveToFirst();
				LabelRecord rd=new LabelRecord(c.getInt(0),c.getString(1),c.getString(3),c.getString(2),c.getBlob(4));
				c.close();
				return rd;
			}
			else
				c.close();
		} 
		catch (Exception e){  }
		finally
		{
			((SQLiteDatabase)handle).close();
		}
		return null;
	}
	
	/**
	 * Has no catch, so a database error reaches the caller after finally closes the handle. When
	 * no row matches, nothing happens and nothing is reported.
	 */
	public final void setChangeInd(int changeInd,byte[] pid) {
		try{
			ensureOpen();
			SQLiteStatement stmt = ((SQLiteDatabase)handle).compileStatement("UPDATE pkeys SET changeInd=? WHERE uid=?");
			stmt.clearBindings();
			stmt.bindLong(1,changeInd );
			stmt.bindString(2, uidToString(pid));
			stmt.executeUpdateDelete();
		} 
		finally
		{
			((SQLiteDatabase)handle).close();
		}
	}
	
	/**
	 * True when the key row for pid does not carry this changeInd, and also when pid has no row at
	 * all. Errors propagate to the caller.
	 */
	public final boolean isChangeIndAbsent(int changeInd,byte[] pid) {
		try{
			ensureOpen();
			String uidHmac=uidToString(pid);
			Cursor c=((SQLiteDatabase)handle).rawQuery("SELECT * FROM pkeys WHERE uid=? AND changeInd=?",new String[] { uidHmac,String.valueOf(changeInd) });
			if (c.getCount()>0) {
				c.close();
				return false;
			}
			c.close();
			return true;
		}finally {
			((SQLiteDatabase)handle).close();
		}
	}
	
	/**
	 * HMAC-SHA1 of the uid, keyed with the hex text of the device seed and Base64-encoded URL-safe
	 * with no padding or wrap, so 20 bytes become 27 characters. Example: a seed of 255 gives the
	 * key text ff, and -1 gives sixteen f characters. If the MAC fails, the empty initial value is
	 * returned.
	 */
	public final String uidToString(byte[] pidA) {
		String data="";
		
		String key = Long.toHexString( AesUtils.getDeviceSeed(context));
			
			try {
				SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), "HmacSHA1");
				Mac mac;
				mac = Mac.getInstance("HmacSHA1");
				mac.init(signingKey);
				byte[] rawHmac = mac.doFinal(pidA);
				data=Base64.encodeToString(rawHmac, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
			} catch (Exception e) {
				e.printStackTrace();
			} 
			return data;
	}
	
	/**
	 * Same MAC as uidToString but left as raw bytes, or null on failure. filterLabelsByName
	 * compares it with the decoded pid column.
	 */
	public final byte[] computeHmacRaw(byte[] pidA) {
		
		String key = Long.toHexString( AesUtils.getDeviceSeed(context));
			SecretKeySpec signingKey;
			try {
				signingKey = new SecretKeySpec(key.getBytes(), "HmacSHA1");
				Mac mac = Mac.getInstance("HmacSHA1");
				mac.init(signingKey);
				byte[] rawHmac = mac.doFinal(pidA);
				return rawHmac;
			} catch (Exception e) {
				e.printStackTrace();
			} 
		return null;
	}
	
	/**
	 * Gives the same string as uidToString for the same input. labels.pid is written with this
	 * method and pkeys.uid with uidToString, so both tables identify a token the same way.
	 */
	public final String computeHmacBase64(byte[] pidA) {
		String data="";

		String key = Long.toHexString( AesUtils.getDeviceSeed(context));

		try {
			SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), "HmacSHA1");
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(signingKey);
			byte[] rawHmac = mac.doFinal(pidA);
			data=Base64.encodeToString(rawHmac, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return data;
	}

	/**
	 * Returns column 2 as stored, still AES-encrypted, whereas getKey decrypts it.
	 */
	public final byte[] getKeyData(byte[] pidA) {
		byte[] data=null;
		if (pidA==null) return null;
		Cursor c=null;
		try{
			ensureOpen(); 
			c=((SQLiteDatabase)handle).rawQuery("SELECT * FROM pkeys WHERE uid = ?",new String[] { uidToString(pidA) });
			if (c.getCount()>0) {
				c.moveToFirst();
				data=c.getBlob(2);
			}
			c.close();
		}  catch (Exception e){  }
		finally
		{
			if (c!=null) c.close();
			((SQLiteDatabase)handle).close();
		}
		return data;
	}
	
	/**
	 * Returns column 7 of the key row, which insertKey writes as NULL. Null for a null uid, an
	 * unknown uid or an error.
	 */
	public final byte[] getKeyExtra(byte[] pidA) {
		byte[] data=null;
		if (pidA==null) return null;
		Cursor c=null;
		try{
			ensureOpen(); 
			c=((SQLiteDatabase)handle).rawQuery("SELECT * FROM pkeys WHERE uid=?",new String[] { uidToString(pidA) });
			if (c.getCount()>0) {
				c.moveToFirst();
				data=c.getBlob(7);
			}
			c.close();
		}  catch (Exception e){  }
		finally
		{
			if (c!=null) c.close();
			((SQLiteDatabase)handle).close();
		}
		return data;
	}
	
	/**
	 * Decoded data column of the named label, or null when the label is absent, its data is NULL
	 * or an error occurs. For rows from insertLabel these bytes are a SHA-1 digest, not the
	 * original value.
	 */
	public final byte[] getLabelData(String field,byte[] pidA) {
		byte[] data=null;
		if (pidA==null) return null;
		
		try{
			ensureOpen(); 
			Cursor c=((SQLiteDatabase)handle).rawQuery("SELECT * FROM labels WHERE pid=? AND label=?",new String[] { computeHmacBase64(pidA),field });
			if (c.getCount()>0) {
				c.moveToFirst();
				if (c.getString(6)==null) {
					c.close();
					return null;
				}
				data= Base64.decode(c.getString(6), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
			}
			c.close();
		}  catch (Exception e){  }
		finally
		{
			((SQLiteDatabase)handle).close();
		}
		return data;
	}
	
	/**
	 * Raw column 7 blob of the named label. Both insert methods leave it NULL.
	 */
	public final byte[] getLabelExtra(String field,byte[] pidA) {
		byte[] data=null;
		if (pidA==null) return null;
		if (field==null) return null;
		Cursor c=null;
		try{
			ensureOpen(); 
			c=((SQLiteDatabase)handle).rawQuery("SELECT * FROM labels WHERE pid=? AND label=?",new String[] { computeHmacBase64(pidA),field });
			if (c.getCount()>0) {
				c.moveToFirst();
				data=c.getBlob(7);
			}
			c.close();
		}  catch (Exception e){  }
		finally
		{
			if (c!=null) c.close();
			((SQLiteDatabase)handle).close();
		}
		return data;
	}
	
	/**
	 * Inserts a row with an automatic id and the hashed pid. When data is given, only the Base64
	 * SHA-1 digest of data is stored, so the original bytes cannot be read back, and
	 * getLabel(pid,data) must be given that digest. Column 7 starts NULL, and errors are swallowed
	 * with no row written.
	 */
	public final void insertLabel(Label label) {
		try{
			ensureOpen();
			SQLiteStatement stmt = ((SQLiteDatabase)handle).compileStatement("INSERT INTO labels VALUES (null, ?, ?, ?, ?, ?, ?,null)");
			stmt.clearBindings();
			stmt.bindString(1, label.name);
			stmt.bindLong(2, label.pos);
			String pidHmac=computeHmacBase64(label.uid);
			stmt.bindString(3,pidHmac );
			stmt.bindString(4, label.encryption);
			stmt.bindString(5, label.type);
			if (label.data!=null) {
				byte[] encrypted= sha1(label.data);
				stmt.bindString(6,  Base64.encodeToString(encrypted, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));
			}
			else stmt.bindNull(6);
			stmt.executeInsert();
		} 
		catch (Exception e){  }
		finally
		{
			((SQLiteDatabase)handle).close();
		}
	}

	/**
	 * Uses the same row layout as insertLabel but stores data itself, Base64-encoded, so
	 * getLabelData returns the original bytes.
	 */
	public final void insertLabelPlain(Label label) {
		try{
			ensureOpen(); 
			SQLiteStatement stmt = ((SQLiteDatabase)handle).compileStatement("INSERT INTO labels VALUES (null, ?, ?, ?, ?, ?, ?,null)");
			stmt.clearBindings();
			stmt.bindString(1, label.name);
			stmt.bindLong(2, label.pos);
			stmt.bindString(3, computeHmacBase64(label.uid));
			stmt.bindString(4, label.encryption);
			stmt.bindString(5, label.type);
			if (label.data!=null) {
				stmt.bindString(6,  Base64.encodeToString(label.data, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));
			}
			else stmt.bindNull(6);
			stmt.executeInsert();
		}
		catch (Exception e){  }
		finally
		{
			((SQLiteDatabase)handle).close();
		}
	}
	
	/**
	 * Encrypts key.key with AES under the SHA-256 of the raw uid, the scheme getKey reverses. If
	 * encryption fails, encrypted stays null, bindBlob rejects it and no row is written.
	 */
	public final void insertKey(PairingKey key) {
		byte[] uid=key.uid;
		try{
			ensureOpen();
			byte[] encrypted=null;
			// the key is stored AES-encrypted with the SHA-256 of the uid
			SecretKeySpec Key;
			try {
                byte[] newBuff = Arrays.copyOf(MessageDigest.getInstance("SHA256").digest(uid), 32);
                Key = new SecretKeySpec(newBuff, "AES");
			}catch (Exception e) {
				Key = null;
			}
			Cipher cipher;
			try {
				cipher = Cipher.getInstance("AES");
			} catch (Exception e) {
				cipher = null;
			}
			try {
				cipher.init(Cipher.ENCRYPT_MODE, Key);
				encrypted = cipher.doFinal(key.key);
			} catch (Exception e) {
			}
			// The placeholders fill table columns 1 to 6 in the order uid, key, ptype, flags,
			// isSplit, nbSegment. Column 7 starts NULL and the last five columns start at 0.
			SQLiteStatement stmt = ((SQLiteDatabase)handle).compileStatement("INSERT INTO pkeys VALUES (null, ?, ?, ?, ?, ?, ?, null,0,0,0,0,0)");
			stmt.clearBindings();
			String uidHmac=uidToString(uid);
			stmt.bindString(1, uidHmac);
			stmt.bindBlob(2, encrypted);
			stmt.bindLong(3, key.ptype);
			stmt.bindLong(4, key.flags);
			stmt.bindLong(5, key.isSplit);
			stmt.bindLong(6, key.nbSegment);
			stmt.executeInsert();
		} 
		catch(Exception e) {
			
		}
		finally
		{
			((SQLiteDatabase)handle).close();
		}
	}
	
	/**
	 * Replaces the conn blob and four key blobs of the browser row whose id equals browser.index.
	 * A null blob throws in bindBlob and leaves the row unchanged.
	 */
	public final void updateBrowser(DataRecord browser,byte[] byteUID,byte[] k1Encrypted,byte[] k2Encrypted,byte[] k3Encrypted,byte[] k4Encrypted) {
		try{
			ensureOpen();
			SQLiteStatement stmt = ((SQLiteDatabase)handle).compileStatement("UPDATE browser SET conn=? , k1=? , k2=? , k3=? ,  j4=? WHERE id=?" );
			stmt.clearBindings();

			stmt.bindBlob(1, byteUID);
			stmt.bindBlob(2, k1Encrypted);
			stmt.bindBlob(3, k2Encrypted);
			stmt.bindBlob(4, k3Encrypted);
			stmt.bindBlob(5, k4Encrypted);
			stmt.bindLong(6, browser.index);
			stmt.executeUpdateDelete();
		}
		catch (Exception e){  }
		finally
		{
			((SQLiteDatabase)handle).close();
		}
	}
	
	/**
	 * col is spliced into the SQL text, so it must be a pkeys column name. Returns false when no
	 * row matches. There is no catch, so errors reach the caller.
	 */
	public final boolean updateKeyColumn(int count,String col,byte[] uid) {
		try{
			ensureOpen();  
			String sql="UPDATE pkeys SET "+col+"=? WHERE uid=?";
			SQLiteStatement stmt = ((SQLiteDatabase)handle).compileStatement(sql);
			stmt.clearBindings();
			stmt.bindLong(1, count);
			String uidHmac=uidToString(uid);
			stmt.bindString(2, uidHmac);
			int rows=stmt.executeUpdateDelete();
			if (rows<=0) {return false;}
		}
		finally
		{
			((SQLiteDatabase)handle).close();
		}
		return true;
	}
	
	/**
	 * Same as setTry but writes the tryA column.
	 */
	public final boolean setTryA(int count,byte[] uid) {
		try{
			ensureOpen();  
			SQLiteStatement stmt = ((SQLiteDatabase)handle).compileStatement("UPDATE pkeys SET tryA=? WHERE uid=?");
			stmt.clearBindings();
			stmt.bindLong(1, count);
			String uidHmac=uidToString(uid);
			stmt.bindString(2, uidHmac);
			int rows=stmt.executeUpdateDelete();
			if (rows<=0) {return false;}
		} 
		catch (Exception e){ 
			return false;
		}
		finally
		{
			((SQLiteDatabase)handle).close();
		}
		return true;
	}
	
	/**
	 * A null enc clears the pin through bindNull. Returns false for a null pid or label, when no
	 * row matches, or on error.
	 */
	public final boolean setLabelPin(String label,byte[] pid,byte[] enc){
		if (pid==null) return false;
		if (label==null) return false;
		try{
			ensureOpen();  
			SQLiteStatement stmt = ((SQLiteDatabase)handle).compileStatement("UPDATE labels SET pin=? WHERE pid=? AND label=?");
			stmt.clearBindings();
			if (enc==null) stmt.bindNull(1); else stmt.bindBlob(1, enc);
			String uidHmac=computeHmacBase64(pid);
			
			stmt.bindString(2, uidHmac);
			stmt.bindString(3 ,label);
			
			int rows=stmt.executeUpdateDelete();
			if (rows<=0) {return false;}		
		} 
		catch (Exception e){ 
			return false;
		}
		finally
		{
			((SQLiteDatabase)handle).close();
		}
		return true;
	}
	
	/**
	 * Replaces data with the Base64 SHA-1 digest of value, in insertLabel's format. A null value
	 * gives a null digest, and the encode then throws into the catch, so nothing is written.
	 */
	public final void updateLabelData(String field,byte[] pid,byte[] value){

		
		try{
			ensureOpen();
			SQLiteStatement stmt = ((SQLiteDatabase)handle).compileStatement("UPDATE labels SET data=? WHERE pid=? AND label=?");
			stmt.clearBindings();
			byte[] encrypted= sha1(value);
			stmt.bindString(1,  Base64.encodeToString(encrypted, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));
			stmt.bindString(2, computeHmacBase64(pid));
			stmt.bindString(3, field);
			stmt.executeUpdateDelete();
		}
		catch (Exception e){  }
		finally
		{
			((SQLiteDatabase)handle).close();
		}
	}
	
	/**
	 * Deletes the key-level keystore PIN entry before executeUpdateDelete sets pin to NULL.
	 */
	public final void clearPin(byte[] uid){
		try{
			ensureOpen();  
			SQLiteStatement stmt = ((SQLiteDatabase)handle).compileStatement("UPDATE pkeys SET pin=NULL WHERE uid=?");
			stmt.clearBindings();
			String uidHmac=uidToString(uid);
			stmt.bindString(1, uidHmac);
			deleteKeystoreKey(uid);
			stmt.executeUpdateDelete();		
		} 
		catch (Exception e){ }
		finally
		{
			((SQLiteDatabase)handle).close();
		}
	}
	
	/**
	 * The hashed pid is quoted directly into the SQL. URL-safe Base64 uses only letters, digits, -
	 * and _, so the literal contains no quote. Returns 0 on error.
	 */
	public final long countLabels(byte[] pid) {
		long labels=0;
		try{
			ensureOpen(); 
			SQLiteStatement sc = ((SQLiteDatabase)handle).compileStatement("SELECT count(*) FROM labels WHERE pid = '" + computeHmacBase64(pid) + "';");
			labels = sc.simpleQueryForLong();
		} 
		catch (Exception e){  }
		finally
		{
			((SQLiteDatabase)handle).close();
		}
		return labels;
	}
	
	/**
	 * Order of the cascade: a mode-1 helper first removes the token's labels, their sole-linked
	 * websites and the label keystore entries. The key-level keystore entry goes next, and last
	 * the pkeys row is deleted through this instance's handle. That handle is still open because
	 * the helper uses its own.
	 */
	public final void deleteKey(byte[] uid) {
		try{
			ensureOpen();  
			new CredentialStore(context,1).deleteKeyAndLabels(uid);
			
			deleteKeystoreKey(uid);
			String uidHmac=uidToString(uid);
			((SQLiteDatabase)handle).delete("pkeys","uid = ?", new String[] { uidHmac });
		}
		catch (Exception e){  }
		finally
		{
			((SQLiteDatabase)handle).close();
		}
	}
	
	// PIN entries in the Android keystore are named after the device-signed pid, plus the label name for label PINs
	public final void deleteKeystoreEntries(byte[] pidA){
		// Does nothing when the keystore is unsupported. Otherwise it deletes one alias per entry
		// returned by getAllEntries, each made of the fixed prefix, the device-signed pid and that
		// entry's name. KeyStore.load(null) must run before AndroidKeyStore entries can be
		// deleted.
		try{
			if (DialogUtils.isKeystoreSupported()) {
				final ArrayList<Label> labels = getAllEntries();
				if (labels.size()>0) {
					KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
					keyStore.load(null);
					for (final Label label : labels) { 
				    	final String ename=label.name;
				    	if (DialogUtils.isKeystoreSupported()) {
				    		keyStore.deleteEntry("EVITOKEN_PIN_"+ NetUtils.signWithDeviceKey(context,pidA)+ename);
				    	}
					}
				}
			}
		} catch (Exception e) { }
	}
	/**
	 * Deletes the PIN alias of one label, made of the fixed prefix, the signed pid and the label
	 * name. Any error is swallowed.
	 */
	public final void deleteKeystoreLabel(String label,byte[] pidA){
		try{
			if (DialogUtils.isKeystoreSupported()) {
				KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
				keyStore.load(null);
				if (!DialogUtils.isKeystoreSupported()) return;
				keyStore.deleteEntry("EVITOKEN_PIN_"+ NetUtils.signWithDeviceKey(context,pidA)+label);
			}
		} catch (Exception e) { }
	}
	
	/**
	 * Deletes the key-level PIN alias, which has no label suffix. Any error is swallowed.
	 */
	public final void deleteKeystoreKey(byte[] pidA){
		try{
			if (DialogUtils.isKeystoreSupported()) {
				KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
				keyStore.load(null);
				if (!DialogUtils.isKeystoreSupported()) return;
				keyStore.deleteEntry("EVITOKEN_PIN_"+ NetUtils.signWithDeviceKey(context,pidA));
			}
		} catch (Exception e) { }
	}	
	/**
	 * deleteWebsOfPid closes this handle through its getLabelsOfPid call, so ensureOpen must run
	 * again before the labels delete.
	 */
	public final void deleteKeyAndLabels(byte[] pidA) {
		try{
			ensureOpen();
			deleteWebsOfPid(pidA);
			deleteKeystoreEntries(pidA);
			ensureOpen();
			((SQLiteDatabase)handle).delete("labels", "pid = ?", new String[] { computeHmacBase64(pidA) });
		}
		catch (Exception e){  }
		finally
		{
			((SQLiteDatabase)handle).close();
		}
	}
	
	/**
	 * deleteLabelAndWebs has to find the label by name before its row is removed, and its lookup
	 * closes this handle, so ensureOpen runs again before the delete.
	 */
	public final void deleteLabel(String label,byte[] pid) {
		try{
			deleteLabelAndWebs(label,pid);
			deleteKeystoreLabel(label,pid);
			ensureOpen();
			((SQLiteDatabase)handle).delete("labels", "pid=? AND label=?", new String[] { computeHmacBase64(pid),label });
		}
		catch (Exception e){  }
		finally
		{
			((SQLiteDatabase)handle).close();
		}
	}
	
	
	
	/**
	 * Cleans up websites only for PASS and CARD labels; other types return unchanged. The label
	 * row itself is not removed here, and the mode-4 helper's handle is closed in finally.
	 */
	public final void deleteLabelAndWebs(String label,byte[] pid) {
		Label l=getLabelByName(label,pid);
		if (l!=null) {
			if (!l.type.equals("PASS") && !l.type.equals("CARD")) return;
			CredentialStore ss=new CredentialStore(context,4);
			try {
				List<Link> links=new CredentialStore(ss.context,2).getLinksOfLabel(l.id);
				if (links.size()==0) return;
				for(Link link:links) {
					LabelRecord w=ss.getWeb(link.webId);
					if (w!=null) {
						if (ss.countWebs(w.id)==1) ss.deleteWeb(w.id);
					}
				}
			}catch (Exception e) {
				
			}
			finally {
				((SQLiteDatabase)ss.handle).close();
			}
		}
	}
	
	/**
	 * Deletes the browser row with this id. Errors are swallowed.
	 */
	public final void deleteBrowser(int id) {
		try{
			ensureOpen();
			((SQLiteDatabase)handle).delete("browser", "id=?", new String[] { Integer.toString(id)});
		}
		catch (Exception e){  }
		finally
		{
			((SQLiteDatabase)handle).close();
		}
	}
	
	/**
	 * Deletes the single link between this label and this website.
	 */
	public final void deleteLink(int labelId,int webId) {
		try{
			ensureOpen();
			((SQLiteDatabase)handle).delete("link", "id_label=? AND id_web=?", new String[] { Integer.toString(labelId), Integer.toString(webId)});
		}
		catch (Exception e){  }
		finally
		{
			((SQLiteDatabase)handle).close();
		}
	}
	
	/**
	 * Removes every link pointing at this website. deleteWeb calls it.
	 */
	public final void deleteLinksOfWeb(int webId) {
		try{
			ensureOpen();
			((SQLiteDatabase)handle).delete("link", "id_web=?", new String[] { Integer.toString(webId)});
		}
		catch (Exception e){  }
		finally
		{
			((SQLiteDatabase)handle).close();
		}
	}
	
	/**
	 * Removes every link of one label. The websites themselves stay.
	 */
	public final void deleteLinksOfLabel(int labeldId) {
		try{
			ensureOpen();
			((SQLiteDatabase)handle).delete("link", "id_label=?", new String[] { Integer.toString(labeldId)});
		}
		catch (Exception e){  }
		finally
		{
			((SQLiteDatabase)handle).close();
		}
	}
	
	
	/**
	 * Deletes the website row through this handle, then its links through a mode-2 helper. If the
	 * first step fails, the second is skipped.
	 */
	public final void deleteWeb(int webId) {
		try{
			ensureOpen();
			((SQLiteDatabase)handle).delete("web", "id=? ", new String[] { Integer.toString(webId)});
			new CredentialStore(context,2).deleteLinksOfWeb(webId);
		}
		catch (Exception e){  }
		finally
		{
			((SQLiteDatabase)handle).close();
		}
	}
	
	
	
	/**
	 * Stores the favourite flag as 1 or 0 on the matching link.
	 */
	public final void setLinkFav(int labelId,int webId,boolean fav){
		try{
			ensureOpen();
			SQLiteStatement stmt = ((SQLiteDatabase)handle).compileStatement("UPDATE link SET fav=? WHERE id_label=? AND id_web=?");
			stmt.clearBindings();
			stmt.bindLong(1, (fav)?1:0);
			stmt.bindLong(2, labelId);
			stmt.bindLong(3, webId);
			stmt.executeUpdateDelete();
		} 
		catch (Exception e){ }
		finally
		{
			((SQLiteDatabase)handle).close();
		}
	}
	
	/**
	 * Sets img on every website row with this link. A null img throws in bindBlob and nothing
	 * changes.
	 */
	public final void setWebImage(String link,byte[] img){
		try{
			ensureOpen();
			SQLiteStatement stmt = ((SQLiteDatabase)handle).compileStatement("UPDATE web SET img=? WHERE link=?");
			stmt.clearBindings();
			stmt.bindBlob(1, img);
			stmt.bindString(2, link);
			
			stmt.executeUpdateDelete();
		} 
		catch (Exception e){ }
		finally
		{
			((SQLiteDatabase)handle).close();
		}
	}
	
	/**
	 * Returns -1 on failure. The delete paths compare the result with 1, so a failed count never
	 * deletes a website.
	 */
	public final int countWebs(int id) {
		// number of links to the web with this id
		int c=-1;
		try{
			ensureOpen();
			Cursor c10=((SQLiteDatabase)handle).rawQuery("SELECT * FROM link WHERE id_web=?", new String[]{Integer.toString(id)});
			c=c10.getCount();
			c10.close();
		} 
		catch (Exception e){ return c; }
		finally
		{
			((SQLiteDatabase)handle).close();
		}
		return c;
	}
	
	/**
	 * Uses the record only for its id. The list is empty when the site has no links or on error.
	 */
	public final ArrayList<Link> getLinksOfWeb(LabelRecord webId) {
		int id=webId.id;
		ArrayList<Link> links = new ArrayList<Link>();
		try{
			ensureOpen();
			Cursor c=((SQLiteDatabase)handle).rawQuery("SELECT * FROM link WHERE id_web=?",new String[] { Integer.toString(id) });
			if (c.getCount()>0)
			{
				links=new ArrayList<Link>(c.getCount());
				while(c.moveToNext())
				{
					Link rec=new Link(c.getInt(1),c.getInt(2),c.getInt(3));
					links.add(rec);
				}
			}
			c.close();
		} 
		catch (Exception e){  }
		finally
		{
			((SQLiteDatabase)handle).close();
		}
		return links;
	}
	
	/**
	 * Number of stored pairing keys across all tokens, or 0 on error.
	 */
	public final int countKeys(){
		Cursor c = null;
		int size = 0;
		try{
			ensureOpen(); c = ((SQLiteDatabase)handle).rawQuery("SELECT * FROM pkeys", null);
			size = c.getCount();
			c.close();
		} 
		catch (Exception e){  }
		finally
		{
			if (c!=null) c.close();
			((SQLiteDatabase)handle).close();
		}	
		
		return size;
	}

}
