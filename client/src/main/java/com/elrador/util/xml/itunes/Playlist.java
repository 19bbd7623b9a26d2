/*
 * Stores a named playlist as a database row. Its tracks are held both as Java lists and as
 * serialized byte arrays for the persistence framework. Each list setter re-serializes into its
 * byte field, and each byte setter deserializes back, so each pair stays in step. A playlist
 * carries a server id, which is NO_SERVER_ID when it is not on the server, and a sync State stored
 * by ordinal. The static helpers read playlists by state or by name and state. findOrCreate
 * refreshes the matching stored playlist from a map or builds a new one, and skips empty and
 * blocked names.
 */
package com.elrador.util.xml.itunes;

import com.elrador.db.DBServer;
import com.elrador.db.IdentifiableDatabaseObject;
import com.elrador.db.SQL;
import com.elrador.util.APIHelper;
import com.elrador.util.AppUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.persist.annotations.NoColumn;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Playlist extends IdentifiableDatabaseObject{

	protected long _serverID;
	/**
	 * Ordinal of State, so stored values depend on the declaration order of the enum constants.
	 */
	protected int _state;
	protected boolean _deleted;
	/**
	 * Serialized forms of _rawTracks and _tracks, kept in step by the paired setters below.
	 */
	protected byte[] _internalRawTracks;
	protected byte[] _internalTracks;
	protected List<Map<String, Object>> _rawTracks;
	protected List<Long> _tracks;
	protected Log log = LogFactory.getLog(getClass());
	private String _name;




	public Playlist(){
		//for persistence framework
	}
	
	public Playlist(Map<String, Object> info){
		this(info,State.LOCAL_CHANGED);
	}
	public Playlist(Map<String, Object> info, State state){
		setInfo(info);
		setState(state.ordinal());
	}
	
	public Playlist(String name, long serverID, State state){
		setName(name);
		setServerID(serverID);
		setState(state.ordinal());
	}
	
	/**
	 * Equality and hashCode use the name alone, so two playlists with the same name but different
	 * states or server ids compare equal.
	 */
	public boolean equals(Object object)
	{
		if (object instanceof Playlist) return ((Playlist)object).getName().equals(this.getName());
		else return false;
		
	}
	
	public int hashCode()
	{
		return getName().hashCode();
	}
		
	public void setServerID(long serverID)
	{
		_serverID = serverID;
	}
	
	public long getServerID()
	{
		return _serverID;
	}
	
	public void setName(String name)
	{
		_name = name;
	}
	
	public String getName()
	{
		return _name;
	}

	public int getState() {
		return _state;
	}

	public void setState(int state) {
		_state = state;
	}
	
	public void setDeleted(boolean deleted) {
		_deleted = deleted;
	}
	
	public boolean getDeleted() {
		return _deleted;
	}

	@NoColumn
	public void setRawTracks(ArrayList<Map<String, Object>> rawTracks)
	{
		_rawTracks = rawTracks;
		_internalRawTracks = serializeRawTracks();
	}
	
	/**
	 * Used when loading stored bytes; a null array leaves _rawTracks null instead of
	 * deserializing.
	 */
	public void setInternalRawTracks(byte[] tracks)
	{
		_internalRawTracks = tracks;
		_rawTracks = deSerializeInternalRawTracks();
	}
	
	public void setTracks(List<Long> tracks)
	{
		_tracks = tracks;
		_internalTracks = serializeTracks();
	}
	
	public void setInternalTracks(byte[] tracks)
	{
		_internalTracks = tracks;
		_tracks = deSerializeInternalTracks();
	}
	@NoColumn
	public void setInfo(Map<String, Object> info)
	{
		// Missing keys fall back to an empty name, NO_SERVER_ID and not deleted. The track lists
		// are cast from raw ArrayList values in the map.
		setName(APIHelper.getValue(info,"name",""));
		setRawTracks((ArrayList)info.get("rawTracks"));
		setTracks((ArrayList)info.get("tracks"));
		setServerID(APIHelper.getLongValue(info, "server_id", NO_SERVER_ID));
		setDeleted(APIHelper.getBooleanValue(info, "deleted", false));
	}
	
	@NoColumn
	public List<Map<String,Object>> getRawTracks()
	{
		return _rawTracks;
	}
	
	@NoColumn
	public List<Long> getTracks()
	{
		// Lazily supplies an empty list without touching _internalTracks; only setTracks
		// serializes.
		if (_tracks == null) _tracks = new ArrayList<Long>();
		return _tracks;
	}
	
	public byte[] getInternalRawTracks(){
		return _internalRawTracks;
	}
	
	public byte[] getInternalTracks(){
		return _internalTracks;
	}
	
	public boolean onServer(){
		return getServerID() != NO_SERVER_ID;
	}

	protected byte[] serializeRawTracks(){
		return AppUtil.serialize(_rawTracks);
	}
	
	protected byte[] serializeTracks(){
		return AppUtil.serialize(_tracks);
	}
	
	
	protected ArrayList<Map<String, Object>> deSerializeInternalRawTracks(){
		if (_internalRawTracks == null) return null;
		return (ArrayList<Map<String, Object>>) AppUtil.deserialize(_internalRawTracks);
	}
	
	protected ArrayList<Long> deSerializeInternalTracks(){
		if (_internalTracks == null) return null;
		return (ArrayList<Long>) AppUtil.deserialize(_internalTracks);
	}
	
	/**
	 * Sentinel for a playlist with no server id, which onServer compares against.
	 */
	public static long NO_SERVER_ID = -1;

	
	public static List<Playlist> getPlaylists(State state)
    {
        List<Playlist> playlists = DBServer.getInstance().readList(Playlist.class, SQL.GET_PLAYLISTS_BY_STATE.prepared(), "could not get synced playlists", state.ordinal());
        return playlists;
    }
	
	public static Playlist getPlaylist(String name, State state)
    {
        Playlist playlist = DBServer.getInstance().read(Playlist.class, SQL.GET_PLAYLIST_BY_NAME_AND_STATE.prepared(), "could not get playlist " + name, name, state.ordinal());
        return playlist;
    }
	

	
	public static Playlist findOrCreate(Map<String, Object> data, State state)
	{
		Playlist playlist = null;
		String name = APIHelper.getValue(data, "name", "");
		// An empty name, or a name blocked for this state, returns null without querying the
		// database.
		if (name.length() > 0 && !isBlocked(name, state)) {
			playlist = getPlaylist(name, state);
			if (playlist == null)
			{
				playlist = new Playlist(data, state);
			}
			else 
			{
				// An existing playlist is refreshed in place: its name, tracks, server id and
				// deleted flag are replaced from the map, and its state stays as read.
				playlist.setInfo(data);
			}
		}
		return playlist;
	}

	public enum State {
		LOCAL_CHANGED,
		SYNCHRONIZED,
		SERVER_CHANGED
	};
	
	static private String[] syncBlockedPlaylists = { "iTunes DJ", "Recently Added" };
	
	public static boolean isBlocked(String name, State state) {
		boolean ans = false;
		
		// Blocking applies only to SERVER_CHANGED. For example, "Recently Added" with SYNCHRONIZED
		// returns false, but with SERVER_CHANGED it returns true.
		if (state == State.SERVER_CHANGED) {
			for (String elt: Playlist.syncBlockedPlaylists) {
				ans |= elt.equals(name);
			}
		}
		
		return ans;		
	}
}
