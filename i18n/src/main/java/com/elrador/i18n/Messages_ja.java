/*
 * Holds English interface strings and their translations for the ja locale, and serves them
 * through Java's ResourceBundle API. A static initializer fills one shared 2714-slot array when
 * the class loads: each English key sits at an even index chosen from its hash, and its
 * translation sits in the next odd slot. No method shown here writes to that array afterwards.
 * lookup finds a key by probing even slots with a second hash-derived stride, handleGetObject
 * adapts it for ResourceBundle and unwraps one-element String[] plural values, and getKeys walks
 * the same slots in order. pluralEval and get_msgid_plural_table expose plural-form data for a
 * single plural form.
 */
package com.elrador.i18n;

import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Extends ResourceBundle directly rather than ListResourceBundle, so it supplies its own
 * handleGetObject and getKeys over the static hash table. ResourceBundle.getBundle finds bundle
 * classes by appending a locale suffix to a base name, so this class is chosen for base name
 * com.elrador.i18n.Messages and a locale whose language is ja. Keys that miss here fall through to
 * whatever parent getBundle links in. Instances hold no state of their own; every instance reads
 * the same static table.
 */
public class Messages_ja extends ResourceBundle {
	
	/**
	 * Maps a count to the index of the plural form to use. It ignores its argument and returns 0
	 * for every input, including zero, negative and very large counts. That matches the header
	 * stored at index 1, whose Plural-Forms line declares one form with plural=0. So for an entry
	 * stored as a String[], the chosen form is element 0, the same element handleGetObject
	 * returns.
	 */
	public static long pluralEval(long param) {
		// Returning 0 keeps any indexing into a plural value in range, because each of the 19
		// String[] values in the table has exactly one element. Any other index would fall outside
		// those arrays.
		return 0L;
	}
	
	/**
	 * Returns the English plural-form keys, such as "{0} days" as the plural of "{0} day" stored
	 * at index 878. Each call builds a new array, so a caller that changes the result affects no
	 * later call. There are 19 entries, the same count as the table values stored as String[].
	 * None of these plural texts appears as a key in the table, so they identify plural forms
	 * rather than name entries that getString can fetch.
	 */
	public static final String[] get_msgid_plural_table() {
		// Placeholders match their singular counterparts. For example, "Streaming {0} files..."
		// takes the same single argument as the singular "Streaming {0} file..." at index 2250,
		// and bare unit words such as "hours" pair with singular keys such as "hour" at index
		// 1530, which has no placeholder.
		return new String[] {
			"{0} folders have been unlinked.",
			"albums",
			"playlists",
			"Uploading {0} files",
			"{0} files left to download",
			"photos",
			"{0} days",
			"{0} new folders linked. ",
			"{0} milliseconds",
			"{0} files left to upload",
			"{0} hours",
			"hours",
			"{0} minutes",
			"{0} months",
			"{0} years",
			"Streaming {0} files...",
			"songs",
			"{0} seconds",
			"Downloading {0} files",
		};
	}

	/**
	 * Shared by every instance and by the cursor objects getKeys creates. Its length, 2714, is
	 * twice 1357 key/value pairs. lookup hard-codes both 1357 and 2714, so resizing the array
	 * without changing those constants would send probes to the wrong slots or past the end.
	 */
	private static final Object[] table;
	static {
		// Slots not assigned below stay null. A null key slot is what tells lookup that a key is
		// absent and lets getKeys skip the pair, so unused pairs must stay null rather than hold
		// filler text. The assignments below fill 506 of the 1357 pairs.
		Object[] o = new Object[2714];
		// The empty string is a real key here. String.hashCode of "" is 0, so lookup's first probe
		// lands on index 0 and matches immediately, returning the header at index 1 without
		// entering the probing loop.
		o[0] = "";
		// Catalog header kept as the translation of the empty key, laid out as gettext-style
		// "Name: value" lines separated by newlines. getString("") returns this whole block. Its
		// Plural-Forms line is the single-form rule that pluralEval follows.
		o[1] = "Project-Id-Version: ZumoDrive Client 0.98 Japanese\nReport-Msgid-Bugs-To: \nPOT-Creation-Date: 2010-08-25 18:07-0700\nPO-Revision-Date: 2010-08-25 18:33-0800\nLast-Translator: Sample Translator <translator@l10n.example>\nLanguage-Team: Japanese <translator@l10n.example>\nLanguage: ja\nMIME-Version: 1.0\nContent-Type: text/plain; charset=UTF-8\nContent-Transfer-Encoding: 8bit\nPlural-Forms: nplurals=1; plural=0;\n";
		// Every key sits at the even index that its hash and probe stride select, and its
		// translation sits one slot higher. Entries cannot be moved by hand. lookup recomputes the
		// position from the key, so an entry placed in another even slot would be reachable only
		// if that slot lay on its probe path before any empty key slot.
		o[2] = "Setup finished";
		o[3] = "\u8a2d\u5b9a\u304c\u7d42\u4e86\u3057\u307e\u3057\u305f";
		// Index 10 is the home slot for any key whose masked hash leaves remainder 5 when divided
		// by 1357, since lookup starts at that remainder doubled. A key stored here after a
		// collision would instead be reached on a later probe step from a different home slot.
		o[10] = "This may take up to a minute.";
		o[11] = "\u3053\u308c\u306b\u306f1\u5206\u7a0b\u304b\u304b\u308a\u307e\u3059\u3002";
		// {0} and {1} are positional argument markers in MessageFormat style, and the translation
		// keeps both. Markers are matched by number, not by position in the text, so a translation
		// may reorder them without changing what the caller passes.
		o[38] = "Link {0} folders to {1}";
		o[39] = "{0}\u30d5\u30a9\u30eb\u30c0\u3092{1}\u306b\u30ea\u30f3\u30af\u3059\u308b";
		o[42] = "Shares removed";
		o[43] = "\u5171\u6709\u306f\u524a\u9664\u3055\u308c\u307e\u3057\u305f\u3002";
		o[44] = "Sorry for the inconvenience. {0} is not accessible on our server since it is larger than {1}. Please contact support@zumodrive.com to retrieve your file.";
		o[45] = "\u3054\u4e0d\u4fbf\u3092\u304a\u304b\u3051\u3057\u3066\u7533\u3057\u8a33\u3054\u3056\u3044\u307e\u305b\u3093\u3002{0} \u306f{1}\u3088\u308a\u5927\u304d\u3044\u305f\u3081\u79c1\u9054\u306e\u30b5\u30fc\u30d0\u30fc\u3067\u306f\u30a2\u30af\u30bb\u30b9\u3067\u304d\u307e\u305b\u3093\u3002\u3042\u306a\u305f\u306e\u30d5\u30a1\u30a4\u30eb\u3092\u5fa9\u5143\u3055\u305b\u308b\u306b\u306f\u4e0b\u8a18\u307e\u3067\u3054\u9023\u7d61\u4e0b\u3055\u3044\u3002support@helpdesk.example";
		o[46] = "Choose the amount of space on your hard drive that you will allow {0} to use for caching.  The more space you allow, the faster you will be able to access your commonly used files.";
		o[47] = "{0}\u304c\u30ad\u30e3\u30c3\u30b7\u30e5\u306b\u4f7f\u7528\u3059\u308b\u30cf\u30fc\u30c9\u30c9\u30e9\u30a4\u30d6\u4e0a\u306e\u5bb9\u91cf\u3092\u9078\u3093\u3067\u4e0b\u3055\u3044\u3002\u5bb9\u91cf\u304c\u591a\u3051\u308c\u3070\u591a\u3044\u307b\u3069\u3001\u3088\u308a\u901f\u304f\u65e5\u5e38\u4f7f\u7528\u3059\u308b\u30d5\u30a1\u30a4\u30eb\u306b\u30a2\u30af\u30bb\u30b9\u3067\u304d\u307e\u3059\u3002";
		o[50] = "Choose the policy you would like for caching different file types.";
		o[51] = "\u69d8\u3005\u306a\u7a2e\u985e\u306e\u30d5\u30a1\u30a4\u30eb\u3092\u30ad\u30e3\u30c3\u30b7\u30e5\u3059\u308b\u305f\u3081\u306e\u30dd\u30ea\u30b7\u30fc\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002";
		o[62] = "Click Get Link to enable link to this {0}";
		o[63] = "\u30ea\u30f3\u30af\u53d6\u5f97\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u3053\u306e {0} \u3078\u306e\u30ea\u30f3\u30af\u3092\u6709\u52b9\u306b\u3057\u307e\u3059\u3002";
		o[72] = "Check to cache all of your {0} files on this computer at all times.  Please keep in mind that you will need enough space on your computer to store all of your content.";
		o[73] = "\u3059\u3079\u3066\u306e\u56de\u3067\u306f\u3001\u3053\u306e\u30b3\u30f3\u30d4\u30e5\u30fc\u30bf\u4e0a\u3067\u30c1\u30a7\u30c3\u30af\u3059\u308b\u306b\u306f\u30ad\u30e3\u30c3\u30b7\u30e5\u306f\u3001\u3059\u3079\u3066\u3042\u306a\u305f\u306e{0}\u30d5\u30a1\u30a4\u30eb\u306e\u3002\u3054\u6ce8\u610f\u304f\u3060\u3055\u3044\u3067\u306f\u3001\u304a\u5ba2\u69d8\u306e\u30b3\u30f3\u30d4\u30e5\u30fc\u30bf\u4e0a\u306e\u3059\u3079\u3066\u306e\u30b3\u30f3\u30c6\u30f3\u30c4\u3092\u683c\u7d0d\u3059\u308b\u305f\u3081\u306b\u5341\u5206\u306a\u30b9\u30da\u30fc\u30b9\u304c\u5fc5\u8981\u3067\u3059\u306e\u3067\u3054\u6ce8\u610f\u304f\u3060\u3055\u3044\u3002";
		o[76] = "Tutorial";
		o[77] = "\u30c1\u30e5\u30fc\u30c8\u30ea\u30a2\u30eb";
		o[84] = "You are running out of space on your computer. You can free up some space by turning off \"Always Cache\" mode on {0}.";
		o[85] = "\u30b3\u30f3\u30d4\u30e5\u30fc\u30bf\u306e\u5bb9\u91cf\u304c\u4e0d\u8db3\u3057\u3066\u3044\u307e\u3059\u3002{0} \u306e \"Always Cache\" \u30e2\u30fc\u30c9\u3092\u30aa\u30d5\u306b\u3059\u308b\u3068\u5bb9\u91cf\u3092\u7bc0\u7d04\u3059\u308b\u3053\u3068\u304c\u3067\u304d\u307e\u3059\u3002";
		o[88] = "Files will be shared";
		o[89] = "\u30d5\u30a1\u30a4\u30eb\u304c\u5171\u6709\u3055\u308c\u307e\u3059";
		o[92] = "Upload complete!";
		o[93] = "\u30a2\u30c3\u30d7\u30ed\u30fc\u30c9\u304c\u5b8c\u4e86\u3057\u307e\u3057\u305f\u3002";
		o[98] = "Automatically link your music and photos with {0}. Your content will be accessible from all your devices.";
		o[99] = "\u97f3\u697d\u3068\u5199\u771f\u306f {0} \u306b\u81ea\u52d5\u7684\u306b\u30ea\u30f3\u30af\u3055\u308c\u307e\u3059\u3002\u3059\u3079\u3066\u306e\u30c7\u30d0\u30a4\u30b9\u304b\u3089\u30b3\u30f3\u30c6\u30f3\u30c4\u306b\u30a2\u30af\u30bb\u30b9\u3067\u304d\u308b\u3088\u3046\u306b\u306a\u308a\u307e\u3059\u3002";
		o[102] = "Sign Up Free";
		o[103] = "\u7533\u3057\u8fbc\u307f\u7121\u6599";
		o[104] = "Done";
		o[105] = "\u5b8c\u4e86";
		o[110] = "Computer deauthorized";
		o[111] = "\u30b3\u30f3\u30d4\u30e5\u30fc\u30bf\u4e0d\u8a8d\u53ef";
		o[116] = "Please give a name to this computer";
		o[117] = "\u3053\u306e\u30b3\u30f3\u30d4\u30e5\u30fc\u30bf\u306b\u540d\u524d\u3092\u4ed8\u3051\u3066\u4e0b\u3055\u3044\u3002";
		o[124] = "Next >";
		o[125] = "\u6b21 >";
		o[132] = "Applying configuration changes...";
		o[133] = "\u8a2d\u5b9a\u306e\u5909\u66f4\u3092\u9069\u7528\u3057\u3066\u3044\u307e\u3059...";
		o[134] = "You have changed this file on another computer before we could save it back.";
		o[135] = "\u79c1\u9054\u304c\u4fdd\u5b58\u3057\u76f4\u3059\u524d\u306b\u3042\u306a\u305f\u306f\u4ed6\u306e\u30de\u30b7\u30f3\u3067\u3053\u306e\u30d5\u30a1\u30a4\u30eb\u3092\u5909\u66f4\u3057\u307e\u3057\u305f\u3002";
		o[140] = "Slower";
		o[141] = "\u3088\u308a\u9045\u3044";
		o[152] = "Download local copy";
		o[153] = "\u30ed\u30fc\u30ab\u30eb\u30b3\u30d4\u30fc\u3092\u30c0\u30a6\u30f3\u30ed\u30fc\u30c9\u3059\u308b";
		o[160] = "Adding a user to the shared {0}";
		o[161] = "\u5171\u6709{0}\u306b\u30e6\u30fc\u30b6\u30fc\u8ffd\u52a0\u4e2d";
		o[164] = "Not enough space";
		o[165] = "\u7a7a\u304d\u5bb9\u91cf\u304c\u5341\u5206\u3067\u3042\u308a\u307e\u305b\u3093\u3002";
		o[168] = "An error occurred while moving your cache directory.  Please free up some more space on {0} and run {1} again to complete the move.";
		o[169] = "\u30ad\u30e3\u30c3\u30b7\u30e5\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u30fc\u3092\u79fb\u52d5\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002{0} \u4e0a\u306e\u5bb9\u91cf\u3092\u5897\u3084\u3057\u3066\u518d\u5ea6{1}\u3092\u5b9f\u884c\u3057\u3001\u79fb\u52d5\u3092\u5b8c\u4e86\u3057\u3066\u4e0b\u3055\u3044\u3002";
		o[172] = "Drive Letter";
		o[173] = "\u30c9\u30e9\u30a4\u30d6\u30ec\u30bf\u30fc";
		o[178] = "To:";
		o[179] = "\u5b9b\u5148:";
		o[188] = "Owner";
		o[189] = "\u6240\u6709\u8005";
		o[206] = "Calculating folder sizes...";
		o[207] = "\u30d5\u30a9\u30eb\u30c0\u30b5\u30a4\u30ba\u3092\u8a08\u7b97\u4e2d...";
		o[212] = "{0} files have been updated in the last {1}";
		o[213] = "{0} \u30d5\u30a1\u30a4\u30eb\u306f\u6700\u65b0\u306e{1}\u3067\u30a2\u30c3\u30d7\u30c7\u30fc\u30c8\u3055\u308c\u307e\u3057\u305f\u3002";
		o[214] = "Get Link";
		o[215] = "\u30ea\u30f3\u30af\u3059\u308b\u3002";
		o[218] = "Thank you!";
		o[219] = "\u3042\u308a\u304c\u3068\u3046\u3054\u3056\u3044\u307e\u3057\u305f";
		o[220] = "You can click the status menu icon to open {0}, change settings, or check the transfer status of your files.";
		o[221] = "\u30b9\u30c6\u30fc\u30bf\u30b9\u30e1\u30cb\u30e5\u30fc\u30a2\u30a4\u30b3\u30f3\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066 {0}\u3092\u958b\u3044\u305f\u308a\u3001\u8a2d\u5b9a\u3092\u5909\u66f4\u3057\u305f\u308a\u3001\u307e\u305f\u306f\u30d5\u30a1\u30a4\u30eb\u306e\u8ee2\u9001\u72b6\u614b\u3092\u898b\u308b\u3053\u3068\u304c\u3067\u304d\u307e\u3059\u3002";
		o[228] = "Access your music and photos anywhere";
		o[229] = "\u3069\u3053\u3067\u3082\u97f3\u697d\u304a\u3088\u3073\u5199\u771f\u306b\u30a2\u30af\u30bb\u30b9\u3059\u308b";
		o[230] = "Storage";
		o[231] = "\u4fdd\u5b58\u5bb9\u91cf";
		o[244] = "Share";
		o[245] = "\u5171\u6709";
		o[248] = "Storage updated on {0}";
		o[249] = "{0}\u306e\u4fdd\u5b58\u5bb9\u91cf\u304c\u66f4\u65b0\u3055\u308c\u307e\u3057\u305f";
		o[256] = "Please wait while we retrieve your file structure, this may take a few minutes.";
		o[257] = "\u30d5\u30a1\u30a4\u30eb\u69cb\u9020\u3092\u691c\u7d22\u4e2d\u306e\u305f\u3081\u304a\u5f85\u3061\u4e0b\u3055\u3044\u3002\u3053\u308c\u306b\u306f2\u301c3\u5206\u304b\u304b\u308a\u307e\u3059\u3002";
		o[258] = "Import new songs";
		o[259] = "\u65b0\u66f2\u3092\u30a4\u30f3\u30dd\u30fc\u30c8\u3059\u308b";
		// Key and value are the same text, as with the other unit labels such as KB, MB and GB.
		// Storing the pair still matters: getString finds it in this bundle instead of falling
		// back to the parent.
		o[266] = "B";
		o[267] = "B";
		o[268] = "Edit";
		o[269] = "\u7de8\u96c6";
		o[270] = "{0} has been unlinked.";
		// This value is a one-element String[] rather than a String, which marks a key that has a
		// plural counterpart. handleGetObject returns element 0, so getString still yields a plain
		// String. A caller using lookup directly receives the array itself and must index it.
		o[271] = new String[] {"{0} \u306f\u30ea\u30f3\u30af\u89e3\u9664\u3055\u308c\u307e\u3057\u305f\u3002"};
		o[274] = "Authentication failed, please check your network settings.  If this problem persists, please contact support@zumodrive.com ";
		o[275] = "\u8a8d\u8a3c\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002E\u30e1\u30fc\u30eb\u3068\u30d1\u30b9\u30ef\u30fc\u30c9\u3092\u78ba\u8a8d\u3057\u3066\u3082\u3046\u4e00\u5ea6\u3084\u308a\u76f4\u3057\u3066\u4e0b\u3055\u3044\u3002\u554f\u984c\u304c\u7d99\u7d9a\u3059\u308b\u5834\u5408\u306f\u3001support@helpdesk.example \u306b\u3054\u9023\u7d61\u304f\u3060\u3055\u3044\u3002";
		o[276] = "Shares will be removed";
		o[277] = "\u5171\u6709\u306f\u524a\u9664\u3055\u308c\u307e\u3059\u3002";
		o[278] = "{0} selected";
		o[279] = "{0} \u9078\u629e";
		o[286] = "This item is not on the server, cannot get link";
		o[287] = "\u3053\u306e\u30a2\u30a4\u30c6\u30e0\u306f\u30b5\u30fc\u30d0\u30fc\u306b\u3042\u308a\u307e\u305b\u3093\u3002\u30ea\u30f3\u30af\u3092\u53d6\u5f97\u3067\u304d\u307e\u305b\u3093";
		o[304] = "Welcome to {0}";
		o[305] = "{0}\u3078\u3088\u3046\u3053\u305d";
		o[306] = "Action";
		o[307] = "\u52d5\u4f5c";
		o[316] = "{0} lets you easily access all your content on this computer by giving you 100GB of secure online storage and backup.";
		o[317] = "{0}\u3092\u4f7f\u3046\u3068\u3001100\u30ae\u30ac\u30d0\u30a4\u30c8\u306e\u5b89\u5168\u306a\u30aa\u30f3\u30e9\u30a4\u30f3\u30b9\u30c8\u30ec\u30fc\u30b8\u3068\u30d0\u30c3\u30af\u30a2\u30c3\u30d7\u304c\u63d0\u4f9b\u3055\u308c\u3001\u3053\u306e\u30ce\u30fc\u30c8\u30d6\u30c3\u30af\u4e0a\u306e\u3059\u3079\u3066\u306e\u30b3\u30f3\u30c6\u30f3\u30c4\u306b\u7c21\u5358\u306b\u30a2\u30af\u30bb\u30b9\u3067\u304d\u307e\u3059\u3002";
		o[318] = "Automatically detect settings";
		o[319] = "\u81ea\u52d5\u7684\u306b\u8a2d\u5b9a\u3092\u691c\u51fa";
		o[322] = "You will be able to get a link once this {0} has finished uploading. Try the \"shared {0}\" option in the meanwhile";
		o[323] = "\u3053\u306e{0} \u304c\u30a2\u30c3\u30d7\u30ed\u30fc\u30c9\u3092\u5b8c\u4e86\u3057\u305f\u3089\u30ea\u30f3\u30af\u3092\u53d6\u5f97\u3067\u304d\u307e\u3059\u3002\u305d\u306e\u9593\u3001\"\u5171\u6709{0}\"\u30aa\u30d7\u30b7\u30e7\u30f3\u3092\u8a66\u3057\u3066\u4e0b\u3055\u3044\u3002";
		o[326] = "album";
		o[327] = new String[] {"\u30a2\u30eb\u30d0\u30e0"};
		o[328] = "We are now uploading your files to {0}.  You will see the {0} icon animate while transfers are in progress.";
		o[329] = "\u3042\u306a\u305f\u306e\u30d5\u30a1\u30a4\u30eb\u3092{0}\u306b\u30a2\u30c3\u30d7\u30ed\u30fc\u30c9\u4e2d\u3067\u3059\u3002\u79fb\u884c\u306e\u9032\u884c\u4e2d\u306f\u3001{0}\u306e\u30a2\u30a4\u30b3\u30f3\u304c\u52d5\u3044\u3066\u3044\u308b\u306e\u3092\u78ba\u8a8d\u3067\u304d\u307e\u3059\u3002";
		o[334] = "Overwrite";
		o[335] = "\u4e0a\u66f8\u304d\u3059\u308b";
		o[338] = "Please wait until {0} has finished calculating folder sizes to continue.";
		o[339] = "{0} \u304c\u30d5\u30a9\u30eb\u30c0\u30b5\u30a4\u30ba\u306e\u8a08\u7b97\u3092\u7d42\u4e86\u3057\u3066\u304b\u3089\u7d9a\u884c\u3057\u3066\u304f\u3060\u3055\u3044\u3002";
		o[344] = "Error preparing the file for update";
		o[345] = "\u30d5\u30a1\u30a4\u30eb\u306e\u30a2\u30c3\u30d7\u30c7\u30fc\u30c8\u6e96\u5099\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002";
		o[350] = "Appearance";
		o[351] = "\u8868\u793a";
		o[352] = "{0} is now linked to {1}";
		o[353] = "{0} \u306f\u73fe\u5728 {1} \u306b\u30ea\u30f3\u30af\u3055\u308c\u3066\u3044\u307e\u3059\u3002";
		o[354] = "{0} has been renamed to {1}";
		o[355] = "{0} \u306f{1}\u306b\u540d\u524d\u304c\u5909\u66f4\u3055\u308c\u307e\u3057\u305f";
		o[368] = "Port:";
		o[369] = "\u30dd\u30fc\u30c8:";
		o[374] = "AutoUpdate failed";
		o[375] = "\u81ea\u52d5\u30a2\u30c3\u30d7\u30c7\u30fc\u30c8\u5931\u6557";
		o[376] = "Retry";
		o[377] = "\u3084\u308a\u76f4\u3057";
		o[394] = "A new version of {0} is available";
		o[395] = "{0}\u306e\u65b0\u30d0\u30fc\u30b8\u30e7\u30f3\u306f\u5165\u624b\u53ef\u80fd\u3067\u3059\u3002";
		o[404] = "Opening {0}";
		o[405] = "{0}\u3092\u958b\u3044\u3066\u3044\u307e\u3059";
		o[408] = "The user who shared this {0} with you has chosen not to allow you to share it. Please contact the user for permission.";
		o[409] = "\u3053\u306e {0}\u3092\u3042\u306a\u305f\u3068\u5171\u6709\u3057\u3066\u3044\u308b\u30e6\u30fc\u30b6\u30fc\u306f\u3001\u518d\u5171\u6709\u3092\u8a31\u53ef\u3057\u3066\u3044\u307e\u305b\u3093\u3002\u8a31\u53ef\u3092\u5f97\u308b\u3088\u3046\u305d\u306e\u30e6\u30fc\u30b6\u30fc\u306b\u9023\u7d61\u3057\u3066\u4e0b\u3055\u3044\u3002";
		o[422] = "Cannot connect to {0} for download";
		o[423] = "{0}\u306b\u63a5\u7d9a\u3067\u304d\u306a\u3044\u306e\u3067\u30c0\u30a6\u30f3\u30ed\u30fc\u30c9\u3067\u304d\u307e\u305b\u3093\u3002";
		o[424] = "Password:";
		o[425] = "\u30d1\u30b9\u30ef\u30fc\u30c9:";
		o[426] = "Starting import...";
		o[427] = "\u30a4\u30f3\u30dd\u30fc\u30c8\u958b\u59cb\u4e2d...";
		o[428] = "playlist";
		o[429] = new String[] {"\u30d7\u30ec\u30a4\u30ea\u30b9\u30c8"};
		// The same marker, {0}, appears twice in this key and twice in its translation. Under
		// MessageFormat rules, every occurrence of a marker is replaced by the same argument, so
		// one value fills both places.
		o[432] = "Could not write to {0} because you are running low on disk space.  {0} requires at least {1} of free space to run.";
		o[433] = "\u30c7\u30a3\u30b9\u30af\u5bb9\u91cf\u304c\u5c11\u306a\u3044\u305f\u3081\u3001{0}\u306b\u66f8\u304d\u8fbc\u3080\u3053\u3068\u306f\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f{0}\u304c\u4f5c\u52d5\u3059\u308b\u305f\u3081\u306b\u306f\u3001\u5c11\u306a\u304f\u3068\u3082 {1} \u306e\u7a7a\u304d\u5bb9\u91cf\u304c\u5fc5\u8981\u3067\u3059\u3002";
		o[434] = "All your files in {0} are accessible from all your computers regardless of how much space it has. Now you can bring all your content with you everywhere.";
		o[435] = "{0}\u306e\u5168\u3066\u306e\u30d5\u30a1\u30a4\u30eb\u306f\u5bb9\u91cf\u306b\u95a2\u4fc2\u306a\u304f\u3001\u3042\u306a\u305f\u306e\u5168\u3066\u306e\u30b3\u30f3\u30d4\u30e5\u30fc\u30bf\u304b\u3089\u30a2\u30af\u30bb\u30b9\u53ef\u80fd\u3067\u3059\u3002\u3069\u3053\u306b\u3067\u3082\u30b3\u30f3\u30c6\u30f3\u30c4\u3092\u6301\u3063\u3066\u884c\u304f\u3053\u3068\u304c\u3067\u304d\u308b\u306e\u3067\u3059\u3002";
		o[438] = "Disable {0}";
		o[439] = "{0}\u3092\u7121\u52b9\u306b\u3059\u308b";
		o[440] = "Could not save file";
		o[441] = "\u30d5\u30a1\u30a4\u30eb\u3092\u4fdd\u5b58\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f";
		o[444] = "Picasa";
		o[445] = "Picasa";
		o[446] = "Link folder to {0}";
		o[447] = "\u30d5\u30a9\u30eb\u30c0\u3092{0}\u306b\u30ea\u30f3\u30af\u3059\u308b";
		o[448] = "file";
		o[449] = "\u30d5\u30a1\u30a4\u30eb";
		o[460] = "Cannot move file";
		o[461] = "\u30d5\u30a1\u30a4\u30eb\u3092\u79fb\u52d5\u3067\u304d\u307e\u305b\u3093";
		o[470] = "Download";
		o[471] = "\u30c0\u30a6\u30f3\u30ed\u30fc\u30c9";
		o[472] = "Computer Name";
		o[473] = "\u30b3\u30f3\u30d4\u30e5\u30fc\u30bf\u540d";
		// This key ends with a space. lookup compares with String.equals, so a caller must pass
		// the trailing space exactly. A trimmed string hashes differently and misses this entry,
		// and the request then falls through to the parent bundle.
		o[474] = "If you have disconnected this drive, please reconnect it and try again. ";
		o[475] = "\u3053\u306e\u30c9\u30e9\u30a4\u30d6\u306e\u63a5\u7d9a\u3092\u89e3\u9664\u3057\u305f\u5834\u5408\u3001\u518d\u63a5\u7d9a\u3057\u3066\u3082\u3046\u4e00\u5ea6\u3084\u308a\u76f4\u3057\u3066\u4e0b\u3055\u3044\u3002 ";
		o[480] = "Failing to do so could cause iTunes to import your music incorrectly, causing playback issues.";
		o[481] = "\u305d\u308c\u306b\u5931\u6557\u3059\u308b\u3068iTunes\u306b\u97f3\u697d\u304c\u6b63\u3057\u304f\u30a4\u30f3\u30dd\u30fc\u30c8\u3055\u308c\u306a\u3044\u539f\u56e0\u3068\u306a\u308a\u3001\u518d\u751f\u306b\u554f\u984c\u304c\u767a\u751f\u3057\u307e\u3059\u3002";
		// This key uses three arguments, {0} through {2}. The translation at index 483 also
		// contains all three markers, in a different order, so callers supply arguments by number
		// regardless of where the words fall in each language.
		o[482] = "{0} is a subfolder of {1}, which is already linked to {2}.";
		o[483] = "{0} \u306f\u306b\u3059\u3067\u306b {2} \u30ea\u30f3\u30af\u3055\u308c\u3066\u3044\u308b {1} \u306e\u30b5\u30d6\u30d5\u30a9\u30eb\u30c0\u3067\u3059\u3002";
		o[490] = "Server does not have versions for this file";
		o[491] = "\u30b5\u30fc\u30d0\u30fc\u306b\u306f\u3001\u3053\u306e\u30d5\u30a1\u30a4\u30eb\u5bfe\u5fdc\u306e\u30d0\u30fc\u30b8\u30e7\u30f3\u306f\u3042\u308a\u307e\u305b\u3093\u3002";
		o[494] = "Receiving";
		o[495] = "\u53d7\u4fe1\u4e2d";
		o[514] = "Could not connect to {0} server, please make sure you are connected to the internet";
		o[515] = "{0}\u30b5\u30fc\u30d0\u30fc\u306b\u63a5\u7d9a\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002\u30a4\u30f3\u30bf\u30fc\u30cd\u30c3\u30c8\u306b\u63a5\u7d9a\u3055\u308c\u3066\u3044\u308b\u304b\u78ba\u8a8d\u3057\u3066\u4e0b\u3055\u3044";
		o[526] = "Conflict with copy from {0}";
		o[527] = "{0}\u304b\u3089\u306e\u30b3\u30d4\u30fc\u3068\u30b3\u30f3\u30d5\u30ea\u30af\u30c8";
		o[532] = "Always Cache";
		o[533] = "\u5e38\u306b\u30ad\u30e3\u30c3\u30b7\u30e5\u3059\u308b";
		o[542] = "Abort";
		o[543] = "\u4e2d\u65ad";
		o[550] = "{0} contains characters that are not supported in {1}: {2}";
		o[551] = "{0} \u306b\u306f\u3001{1}\u3067\u306f\u30b5\u30dd\u30fc\u30c8\u3055\u308c\u3066\u3044\u306a\u3044\u6587\u5b57\u304c\u542b\u307e\u308c\u3066\u3044\u307e\u3059: {2}";
		o[552] = "Disable Embed Access";
		o[553] = "\u57cb\u3081\u8fbc\u307f\u30a2\u30af\u30bb\u30b9\u7121\u52b9";
		o[554] = "We're making a few tweaks to make {0} run faster. Meanwhile, please enjoy our {0} Trivia!";
		o[555] = "{0}\u3092\u3088\u308a\u901f\u304f\u52d5\u304b\u305b\u308b\u305f\u3081\u306b\u3044\u304f\u3064\u304b\u306e\u8abf\u6574\u3092\u884c\u3063\u3066\u3044\u307e\u3059\u3002\u305d\u306e\u9593\u3001{0} Trivia\u3092\u697d\u3057\u3093\u3067\u4e0b\u3055\u3044\u3002";
		o[556] = "Please click here to install the update.";
		o[557] = "\u30a2\u30c3\u30d7\u30c7\u30fc\u30c8\u3092\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u3059\u308b\u306b\u306f\u3053\u3053\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u4e0b\u3055\u3044\u3002";
		// This key differs from "Drive Letter" at index 172 in case and by a trailing colon.
		// Because matching is exact, these are two separate entries with unrelated hashes, and
		// each needs its own pair in the table.
		o[558] = "Drive letter:";
		o[559] = "\u30c9\u30e9\u30a4\u30d6\u30ec\u30bf\u30fc:";
		o[562] = "Are you behind a proxy?";
		o[563] = "\u3042\u306a\u305f\u306f\u30d7\u30ed\u30ad\u30b7\u306e\u80cc\u5f8c\u306b\u3044\u307e\u3059\u304b\uff1f";
		o[564] = "To add music properly:";
		o[565] = "\u97f3\u697d\u3092\u6b63\u3057\u304f\u8ffd\u52a0\u3059\u308b\u306b\u306f\uff1a";
		// This singular key, "Uploading {0} file", is stored with a String[] value, while the
		// plural text "Uploading {0} files" appears only in get_msgid_plural_table. Only the
		// singular text can be fetched from this table.
		o[570] = "Uploading {0} file";
		o[571] = new String[] {"{0}\u30d5\u30a1\u30a4\u30eb\u3092\u30a2\u30c3\u30d7\u30ed\u30fc\u30c9\u4e2d..."};
		o[578] = "Select folders you would like to link with {0}";
		o[579] = "{0} \u306b\u30ea\u30f3\u30af\u3057\u305f\u3044\u30d5\u30a9\u30eb\u30c0\u3092\u9078\u629e\u3059\u308b";
		o[580] = "Copy to clipboard";
		o[581] = "\u30af\u30ea\u30c3\u30d7\u30dc\u30fc\u30c9\u306b\u30b3\u30d4\u30fc\u3059\u308b";
		o[582] = "All changes you replace will be kept in a previous version of this file.";
		o[583] = "\u7f6e\u304d\u63db\u3048\u305f\u5168\u3066\u306e\u5909\u66f4\u306f\u3001\u3053\u306e\u30d5\u30a1\u30a4\u30eb\u306e\u524d\u306e\u30d0\u30fc\u30b8\u30e7\u30f3\u3067\u4fdd\u5b58\u3055\u308c\u307e\u3059\u3002";
		o[584] = "View online, no download";
		o[585] = "\u30aa\u30f3\u30e9\u30a4\u30f3\u8868\u793a\u3001\u30c0\u30a6\u30f3\u30ed\u30fc\u30c9\u7121\u3057";
		o[588] = "Photo Gallery";
		o[589] = "\u30d5\u30a9\u30c8\u30ae\u30e3\u30e9\u30ea\u30fc";
		o[590] = "The users you specified will have their shares removed from {0} the next time you connect to the internet";
		o[591] = "\u3042\u306a\u305f\u304c\u6307\u5b9a\u3057\u305f\u30e6\u30fc\u30b6\u30fc\u306f\u3001\u3042\u306a\u305f\u304c\u6b21\u56de\u30a4\u30f3\u30bf\u30fc\u30cd\u30c3\u30c8\u306b\u63a5\u7d9a\u3059\u308b\u6642\u306b\u3001{0}\u304b\u3089\u5171\u6709\u3092\u524a\u9664\u3055\u308c\u307e\u3059\u3002";
		o[594] = "Please sign in to your {0} account";
		o[595] = "{0} \u30a2\u30ab\u30a6\u30f3\u30c8\u306b\u30ed\u30b0\u30a4\u30f3\u3057\u3066\u4e0b\u3055\u3044\u3002";
		o[604] = "Name your computer.  You may not use any of the following characters: {0}";
		o[605] = "\u30b3\u30f3\u30d4\u30e5\u30fc\u30bf\u306b\u540d\u524d\u3092\u4ed8\u3051\u3066\u4e0b\u3055\u3044\u3002\u3053\u306e\u6587\u5b57\u306f\u4f7f\u7528\u3067\u304d\u307e\u305b\u3093: {0}";
		o[606] = "Settings error";
		o[607] = "\u8a2d\u5b9a\u30a8\u30e9\u30fc";
		o[612] = "Another operation requested for this to stop";
		o[613] = "\u3053\u308c\u3092\u4e2d\u6b62\u3059\u308b\u306b\u306f\u4ed6\u306e\u4f5c\u696d\u304c\u5fc5\u8981";
		o[618] = "Only files that are smaller than {0} can be preserved on {1}.";
		o[619] = "{0} \u3088\u308a\u5c0f\u3055\u3044\u30d5\u30a1\u30a4\u30eb\u3060\u3051{1}\u306b\u4fdd\u5b58\u3059\u308b\u3053\u3068\u304c\u3067\u304d\u307e\u3059\u3002";
		o[624] = "A new version of {0} ({1}) is available.";
		o[625] = "{0}\u306e\u65b0\u30d0\u30fc\u30b8\u30e7\u30f3 ({1}) \u306f\u5165\u624b\u53ef\u80fd\u3067\u3059\u3002";
		o[630] = "Conflict with {0}'s copy";
		o[631] = "{0}\u306e\u30b3\u30d4\u30fc\u3068\u30b3\u30f3\u30d5\u30ea\u30af\u30c8";
		// Argument order is swapped in the translation at index 645, where {1} precedes {0}. The
		// key still receives the shared item as {0} and the recipient as {1}; only the placement
		// in the sentence differs.
		o[644] = "Successfully shared {0} with {1}";
		o[645] = "{1}\u3068{0}\u306e\u5171\u6709\u306b\u6210\u529f\u3057\u307e\u3057\u305f\u3002";
		o[646] = "No Document folders found.";
		o[647] = "\u30c9\u30ad\u30e5\u30e1\u30f3\u30c8\u30d5\u30a9\u30eb\u30c0\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3067\u3057\u305f\u3002";
		o[650] = "Loading file...";
		o[651] = "\u30d5\u30a1\u30a4\u30eb\u30ed\u30fc\u30c9\u4e2d...";
		o[654] = "Progress";
		o[655] = "\u72b6\u6cc1";
		o[658] = "Local Storage Size";
		o[659] = "\u30ed\u30fc\u30ab\u30eb\u4fdd\u5b58\u5bb9\u91cf";
		o[660] = "Proxy Settings";
		o[661] = "\u30d7\u30ed\u30ad\u30b7\u8a2d\u5b9a";
		o[672] = "{0}'s";
		o[673] = "{0}\u306e";
		o[676] = "Save your copy and replace the other file. ";
		o[677] = "\u30b3\u30d4\u30fc\u3092\u4fdd\u5b58\u3057\u3001\u4ed6\u306e\u30d5\u30a1\u30a4\u30eb\u3068\u7f6e\u304d\u63db\u3048\u3066\u4e0b\u3055\u3044\u3002";
		o[686] = "{0} is a special drive on your computer that is connected to the internet. You can use {0} just like a normal drive. Files you save in {0} are stored securely in the cloud.";
		o[687] = "{0}\u306f\u3001\u30a4\u30f3\u30bf\u30fc\u30cd\u30c3\u30c8\u306b\u63a5\u7d9a\u3055\u308c\u3066\u3044\u308b\u3042\u306a\u305f\u306e\u30b3\u30f3\u30d4\u30e5\u30fc\u30bf\u4e0a\u306e\u7279\u5225\u306a\u30c9\u30e9\u30a4\u30d6\u3067\u3059\u3002{0}\u306f\u901a\u5e38\u306e\u30c9\u30e9\u30a4\u30d6\u3068\u540c\u3058\u3088\u3046\u306b\u4f7f\u7528\u3067\u304d\u307e\u3059\u3002{0}\u306b\u4fdd\u5b58\u3057\u3066\u3044\u308b\u30d5\u30a1\u30a4\u30eb\u306f\u30af\u30e9\u30a6\u30c9\u3067\uff08\u96f2\u306e\u4e0a\u3067\uff09\u5b89\u5168\u306b\u4fdd\u5b58\u3055\u308c\u3066\u3044\u307e\u3059\u3002";
		o[690] = "Enjoy streaming your music from {0}.";
		o[691] = "{0}\u304b\u3089\u66f2\u3092\u30b9\u30c8\u30ea\u30fc\u30df\u30f3\u30b0\u3059\u308b\u306e\u3092\u697d\u3057\u3093\u3067\u4e0b\u3055\u3044\u3002";
		o[692] = "Successfully added music into iTunes!";
		o[693] = "iTunes \u306b\u66f2\u304c\u8ffd\u52a0\u3055\u308c\u307e\u3057\u305f";
		o[700] = "Please enter your password to authorize the update.";
		o[701] = "\u30a2\u30c3\u30d7\u30c7\u30fc\u30c8\u3092\u627f\u8a8d\u3059\u308b\u305f\u3081\u306b\u30d1\u30b9\u30ef\u30fc\u30c9\u3092\u5165\u529b\u3057\u3066\u4e0b\u3055\u3044\u3002";
		o[702] = "{0} - Authentication failed";
		o[703] = "{0} -\u8a8d\u8a3c\u5931\u6557";
		o[706] = "Privilege:";
		o[707] = "\u7279\u6a29:";
		o[708] = "({0} local changes)";
		o[709] = "({0} \u30ed\u30fc\u30ab\u30eb\u5909\u66f4)";
		o[710] = "Notifications";
		o[711] = "\u901a\u77e5";
		o[712] = "Exit";
		o[713] = "\u7d42\u4e86";
		o[716] = "View Only";
		o[717] = "\u8868\u793a\u306e\u307f";
		o[718] = "Someone";
		o[719] = "\u8ab0\u304b";
		o[728] = "About";
		o[729] = "\u8a73\u7d30";
		o[734] = "Streaming pop-ups";
		o[735] = "\u30dd\u30c3\u30d7\u30a2\u30c3\u30d7\u8868\u793a\u306e\u30b9\u30c8\u30ea\u30fc\u30df\u30f3\u30b0\u4e2d";
		o[740] = "Click here if you are behind a corporate firewall";
		o[741] = "\u4f01\u696d\u30d5\u30a1\u30a4\u30e4\u30fc\u30a6\u30a9\u30fc\u30eb\u5185\u306b\u3044\u308b\u5834\u5408\u306f\u3053\u3053\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u304f\u3060\u3055\u3044";
		o[742] = "This computer has been remotely deauthorized, please sign into ZumoDrive again if this is done by mistake";
		o[743] = "\u3053\u306e\u30b3\u30f3\u30d4\u30e5\u30fc\u30bf\u306f\u30ea\u30e2\u30fc\u30c8\u3067\u8a8d\u8a3c\u89e3\u9664\u3055\u308c\u307e\u3057\u305f\u3002\u3082\u3057\u9593\u9055\u3044\u3067\u3042\u308c\u3070\u3001{0}\u306b\u3066\u518d\u5ea6\u30ed\u30b0\u30a4\u30f3\u3057\u3066\u4e0b\u3055\u3044\u3002 ";
		o[744] = "Don't have an account?";
		o[745] = "\u30a2\u30ab\u30a6\u30f3\u30c8\u304c\u3042\u308a\u307e\u305b\u3093\u304b\uff1f";
		o[748] = "Notify me when:";
		o[749] = "\u6b21\u306e\u6642\u306b\u901a\u77e5\u3059\u308b:";
		o[754] = "Message:";
		o[755] = "\u30e1\u30c3\u30bb\u30fc\u30b8:";
		o[760] = "Files shared";
		o[761] = "\u30d5\u30a1\u30a4\u30eb\u5171\u6709\u6e08\u307f";
		o[762] = "Streaming {0}";
		o[763] = "{0}\u306e\u30b9\u30c8\u30ea\u30fc\u30df\u30f3\u30b0";
		o[768] = "Import all of your new songs and playlists from {0} into your iTunes.";
		o[769] = "\u3059\u3079\u3066\u306e\u65b0\u3057\u3044\u97f3\u697d\u3068\u30d7\u30ec\u30a4\u30ea\u30b9\u30c8\u3092 {0} \u304b\u3089 iTunes \u3078\u30a4\u30f3\u30dd\u30fc\u30c8\u3057\u307e\u3059\u3002";
		o[770] = "{0} file left to download";
		o[771] = new String[] {"{0}\u30d5\u30a1\u30a4\u30eb\u304c\u307e\u3060\u30c0\u30a6\u30f3\u30ed\u30fc\u30c9\u3055\u308c\u3066\u3044\u307e\u305b\u3093"};
		o[778] = "Link to this {0}:";
		o[779] = "\u3053\u306e{0}\u306b\u30ea\u30f3\u30af\u3059\u308b:";
		o[782] = "Music and Photo Integration";
		o[783] = "\u97f3\u697d\u3068\u5199\u771f\u306e\u7d71\u5408";
		o[788] = "Add other folder";
		o[789] = "\u4ed6\u306e\u30d5\u30a9\u30eb\u30c0\u3092\u8ffd\u52a0\u3059\u308b";
		o[796] = "Apply";
		o[797] = "\u9069\u7528";
		o[800] = "Disabling this {0} will permanently prevent access to the {1}. ";
		o[801] = "\u3053\u306e {0} \u3092\u7121\u52b9\u306b\u3059\u308b\u3068\u3001{1}\u3078\u306e\u30a2\u30af\u30bb\u30b9\u304c\u6c38\u4e45\u7684\u306b\u9632\u6b62\u3055\u308c\u307e\u3059\u3002";
		o[808] = "{0} is now available.";
		o[809] = "{0} \u306f\u5165\u624b\u53ef\u80fd\u3067\u3059\u3002";
		o[810] = "Others:";
		o[811] = "\u305d\u306e\u4ed6:";
		o[814] = "{0} was opened.";
		o[815] = "{0} \u304c\u958b\u304b\u308c\u307e\u3057\u305f\u3002";
		o[816] = "Choose which hard drive you would like {0} to use for caching.";
		o[817] = "{0}\u304c\u30ad\u30e3\u30c3\u30b7\u30e5\u7528\u306b\u3069\u306e\u30cf\u30fc\u30c9\u30c9\u30e9\u30a4\u30d6\u3092\u4f7f\u7528\u3059\u308b\u306e\u304b\u3092\u9078\u3093\u3067\u4e0b\u3055\u3044\u3002";
		o[828] = "Error selecting folder";
		o[829] = "\u30d5\u30a9\u30eb\u30c0\u306e\u9078\u629e\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f";
		// The translation at index 831 places {1} before {0}, another case where markers are
		// reordered. The arguments keep their meaning by number, so callers pass the used amount
		// first and the total second, as the English key reads.
		o[830] = "{0} of {1} used";
		o[831] = "{1} \u306e\u3046\u3061 {0} \u3092\u4f7f\u7528\u4e2d";
		o[836] = "View and download";
		o[837] = "\u8868\u793a\u3068\u30c0\u30a6\u30f3\u30ed\u30fc\u30c9";
		o[848] = "You are almost out of space on {0} ({1} left). Click here to upgrade your storage.";
		o[849] = "{0} \u306e\u7a7a\u304d\u5bb9\u91cf\u304c\u307b\u3068\u3093\u3069\u3042\u308a\u307e\u305b\u3093 ( \u6b8b\u308a{1})\u3002\u5bb9\u91cf\u3092\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u3059\u308b\u306b\u306f\u3053\u3053\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u4e0b\u3055\u3044\u3002";
		o[856] = "Your {0} contains music from your other computer(s).";
		o[857] = "{0} \u306b\u306f\u3001\u3042\u306a\u305f\u306e\u5225\u306e\u30b3\u30f3\u30d4\u30e5\u30fc\u30bf\u304b\u3089\u306e\u97f3\u697d\u3082\u5165\u3063\u3066\u3044\u307e\u3059\u3002";
		o[864] = "{0} - Share - {1}";
		o[865] = "{0} - \u5171\u6709 - {1}";
		o[868] = "{0} - More";
		o[869] = "{0} - \u8a73\u7d30";
		o[870] = "photo";
		o[871] = new String[] {"\u5199\u771f"};
		o[876] = "Import new iTunes content";
		o[877] = "\u65b0\u3057\u3044 iTunes \u30b3\u30f3\u30c6\u30f3\u30c4\u3092\u30a4\u30f3\u30dd\u30fc\u30c8\u3059\u308b";
		o[878] = "{0} day";
		o[879] = new String[] {"{0} \u65e5"};
		o[882] = "{0}/sec";
		o[883] = "{0}/\u79d2";
		o[886] = "Status page was opened.";
		o[887] = "\u30c9\u30e9\u30a4\u30d6\u304c\u958b\u304d\u307e\u3057\u305f\u3002";
		o[890] = "{0} have been updated in the last {1}";
		o[891] = "{0}\u306f\u6700\u65b0\u306e{1}\u3067\u30a2\u30c3\u30d7\u30c7\u30fc\u30c8\u3055\u308c\u307e\u3057\u305f\u3002";
		// Trailing space again. This key, which ends after a colon and a space, is a different
		// entry from any text without the space, so the exact string the caller builds decides
		// whether this translation is found.
		o[892] = "You may not use any of the following characters: ";
		o[893] = "\u6b21\u306e\u6587\u5b57\u306f\u4f7f\u7528\u3067\u304d\u307e\u305b\u3093:";
		o[900] = "Never keep local";
		o[901] = "\u30ed\u30fc\u30ab\u30eb\u306b\u7dad\u6301\u3057\u306a\u3044";
		o[904] = "KB/s";
		o[905] = "KB/s";
		o[910] = "Link to the photo album:";
		o[911] = "\u30d5\u30a9\u30c8\u30a2\u30eb\u30d0\u30e0\u306b\u30ea\u30f3\u30af\u3059\u308b:";
		o[914] = "Estimated Completion: Done";
		o[915] = "\u5b8c\u6210\u5ea6\uff1a\u5b8c\u4e86";
		// The <A> and </A> markers are part of the key text and appear again in the translation
		// around different words. lookup does a plain string comparison, so the markup must be
		// present in the key exactly as stored here.
		o[916] = "<A>Re-import</A> your entire music library into iTunes. This might take a little longer.";
		o[917] = "\u30df\u30e5\u30fc\u30b8\u30c3\u30af\u30e9\u30a4\u30d6\u30e9\u30ea\u5168\u4f53\u3092 iTunes \u306b<A>\u518d\u30a4\u30f3\u30dd\u30fc\u30c8</A>\u3057\u307e\u3059\u3002\u5c11\u3057\u6642\u9593\u304c\u304b\u304b\u308b\u5834\u5408\u304c\u3042\u308a\u307e\u3059\u3002";
		o[918] = "{0} has been moved to {1}";
		o[919] = "{0} \u306f{1}\u306b\u79fb\u52d5\u3055\u308c\u307e\u3057\u305f\u3002";
		o[922] = "Network";
		o[923] = "\u30cd\u30c3\u30c8\u30ef\u30fc\u30af";
		o[926] = "Awesome!  You can now access your files anywhere using {0}.";
		o[927] = "\u5b8c\u4e86\u3057\u307e\u3057\u305f\u3002{0}\u3092\u4f7f\u3063\u3066\u3001\u3069\u3053\u304b\u3089\u3067\u3082\u3042\u306a\u305f\u306e\u30d5\u30a1\u30a4\u30eb\u306b\u30a2\u30af\u30bb\u30b9\u3067\u304d\u307e\u3059\u3002";
		o[928] = "General";
		o[929] = "\u4e00\u822c";
		o[940] = "New files available on {0}";
		o[941] = "{0}\u3067\u5165\u624b\u53ef\u80fd\u306a\u65b0\u898f\u30d5\u30a1\u30a4\u30eb";
		o[946] = "Automatically locate your music and photos and link them to {0}.";
		o[947] = "\u97f3\u697d\u304a\u3088\u3073\u5199\u771f\u3092\u81ea\u52d5\u7684\u306b\u691c\u7d22\u3057\u3001{0} \u306b\u30ea\u30f3\u30af\u3057\u307e\u3059\u3002";
		o[954] = "Previous";
		o[955] = "\u524d";
		o[966] = "Click here to install the update";
		o[967] = "\u30a2\u30c3\u30d7\u30c7\u30fc\u30c8\u3092\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u3059\u308b\u306b\u306f\u3053\u3053\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u4e0b\u3055\u3044\u3002";
		o[970] = "File Sync Policies";
		o[971] = "\u30d5\u30a1\u30a4\u30eb\u540c\u671f\u30dd\u30ea\u30b7\u30fc";
		o[980] = "View Change";
		o[981] = "\u8868\u793a\u5909\u66f4";
		o[986] = "Local Storage Drive";
		o[987] = "\u30ed\u30fc\u30ab\u30eb\u4fdd\u5b58\u5bb9\u91cf\u30c9\u30e9\u30a4\u30d6";
		o[994] = "Install {0} update now?";
		o[995] = "{0} \u3092\u4eca\u3059\u3050\u30a2\u30c3\u30d7\u30c7\u30fc\u30c8\u3057\u307e\u3059\u304b?";
		o[996] = "{0} has changed this file before we could save it back.";
		o[997] = "\u79c1\u9054\u304c\u4fdd\u5b58\u3057\u76f4\u3059\u524d\u306b\u3001{0} \u306f\u3053\u306e\u30d5\u30a1\u30a4\u30eb\u3092\u5909\u66f4\u3057\u307e\u3057\u305f\u3002";
		o[998] = "Modified: {0}";
		o[999] = "\u4fee\u6b63: {0}";
		o[1002] = "Loading folder structure";
		o[1003] = "\u30d5\u30a9\u30eb\u30c0\u69cb\u9020\u3092\u30ed\u30fc\u30c9\u3057\u3066\u3044\u307e\u3059";
		// The two newline characters belong to the key. A caller must build the lookup string with
		// the same \n\n sequence between the sentences; otherwise String.equals fails and this
		// translation is not returned.
		o[1012] = "{0} will be shut down while it's being updated. It will automatically start after the installation is complete.\n\nClick OK to install the update now.";
		o[1013] = "{0} \u306f\u30a2\u30c3\u30d7\u30c7\u30fc\u30c8\u4e2d\u306b\u30b7\u30e3\u30c3\u30c8\u30c0\u30a6\u30f3\u3055\u308c\u307e\u3059\u3002\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u5b8c\u4e86\u5f8c\u3001\u81ea\u52d5\u7684\u306b\u958b\u59cb\u3057\u307e\u3059\u3002\n\n\u4eca\u3059\u3050\u30a2\u30c3\u30d7\u30c7\u30fc\u30c8\u3059\u308b\u306b\u306fOK\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u4e0b\u3055\u3044\u3002";
		o[1024] = "You do not have enough space in your {0} to link the folders you have selected.";
		o[1025] = "\u9078\u629e\u3057\u305f\u30d5\u30a9\u30eb\u30c0\u3092\u30ea\u30f3\u30af\u3059\u308b\u306e\u306b\u5341\u5206\u306a\u5bb9\u91cf\u304c {0} \u306b\u5b58\u5728\u3057\u307e\u305b\u3093\u3002";
		o[1026] = "Desktop";
		o[1027] = "\u30c7\u30b9\u30af\u30c8\u30c3\u30d7";
		o[1028] = "free";
		o[1029] = "\u7a7a\u304d";
		o[1034] = "Rename";
		o[1035] = "\u540d\u524d\u3092\u5909\u66f4\u3059\u308b";
		o[1036] = "Please install the update manually";
		o[1037] = "\u30a2\u30c3\u30d7\u30c7\u30fc\u30c8\u3092\u624b\u52d5\u3067\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u3057\u3066\u304f\u3060\u3055\u3044";
		o[1038] = "{0} folders are now linked to {1}";
		o[1039] = "{0} \u30d5\u30a9\u30eb\u30c0\u306f\u73fe\u5728 {1} \u306b\u30ea\u30f3\u30af\u3055\u308c\u3066\u3044\u307e\u3059\u3002";
		o[1042] = "Currently Linked:";
		// This key differs from "Password: " at index 2392 only by a trailing space. The two are
		// independent entries with different hashes, and each returns its own stored translation.
		o[1043] = "\u73fe\u5728\u30ea\u30f3\u30af\u3055\u308c\u3066\u3044\u308b\u30c9\u30e9\u30a4\u30d6:";
		o[1046] = "{0} cannot be linked to {1}.  It may exist on a network drive.";
		o[1047] = "{0} \u306f {1} \u306b\u30ea\u30f3\u30af\u3067\u304d\u307e\u305b\u3093\u3002\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u30c9\u30e9\u30a4\u30d6\u4e0a\u306b\u5b58\u5728\u3057\u3066\u3044\u308b\u53ef\u80fd\u6027\u304c\u3042\u308a\u307e\u3059\u3002";
		o[1050] = "Uploading files";
		o[1051] = "\u30a2\u30c3\u30d7\u30ed\u30fc\u30c9\u4e2d";
		o[1052] = "Calculating...";
		o[1053] = "\u8a08\u7b97\u4e2d...";
		o[1058] = "used";
		o[1059] = "\u4f7f\u7528\u4e2d";
		o[1064] = "Uploading";
		o[1065] = "\u30a2\u30c3\u30d7\u30ed\u30fc\u30c9\u4e2d";
		o[1072] = "Ok to disable the {0} to {1}?";
		o[1073] = "{1}\u306b{0}\u3092\u7121\u52b9\u306b\u3057\u3066\u3082\u3088\u308d\u3057\u3044\u3067\u3059\u304b?";
		o[1082] = "{0} is a system directory and cannot be linked to {1}.";
		o[1083] = "{0} \u306f\u30b7\u30b9\u30c6\u30e0\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u306e\u305f\u3081 {1} \u306b\u30ea\u30f3\u30af\u3059\u308b\u3053\u3068\u306f\u3067\u304d\u307e\u305b\u3093\u3002";
		o[1086] = "Share {0}";
		o[1087] = "{0}\u3092\u5171\u6709\u3059\u308b";
		o[1088] = "You can right click this icon to start {0}, change settings, or check the transfer status of your files.";
		o[1089] = "\u3053\u306e\u30a2\u30a4\u30b3\u30f3\u3092\u53f3\u30af\u30ea\u30c3\u30af\u3057\u3066 {0}\u3092\u958b\u59cb\u3057\u305f\u308a\u3001\u8a2d\u5b9a\u3092\u5909\u66f4\u3057\u305f\u308a\u3001\u307e\u305f\u306f\u30d5\u30a1\u30a4\u30eb\u306e\u8ee2\u9001\u72b6\u614b\u3092\u898b\u308b\u3053\u3068\u304c\u3067\u304d\u307e\u3059\u3002";
		o[1092] = "{0} free of {1}";
		o[1093] = "{1}\u306e{0} \u7a7a\u304d";
		o[1096] = "iTunes";
		o[1097] = "iTunes";
		o[1100] = "Change local storage drive permanently";
		o[1101] = "\u4fdd\u5b58\u5bb9\u91cf\u30c9\u30e9\u30a4\u30d6\u3092\u6c38\u4e45\u306b\u5909\u66f4";
		o[1108] = "{0} is too large";
		o[1109] = "{0} \u306f\u5927\u304d\u3059\u304e\u307e\u3059";
		o[1112] = "embed code";
		o[1113] = "\u57cb\u3081\u8fbc\u307f\u30b3\u30fc\u30c9";
		o[1122] = "Folders linked with {0} are accessible from all your other devices.";
		o[1123] = "{0} \u306b\u30ea\u30f3\u30af\u3055\u308c\u305f\u30d5\u30a9\u30eb\u30c0\u306f\u3001\u4ed6\u306e\u3059\u3079\u3066\u306e\u30c7\u30d0\u30a4\u30b9\u304b\u3089\u30a2\u30af\u30bb\u30b9\u53ef\u80fd\u3067\u3059\u3002";
		o[1124] = "Input name here";
		o[1125] = "\u3053\u3053\u306b\u540d\u524d\u3092\u5165\u529b";
		o[1126] = "Select a folder to be linked to {0}.";
		o[1127] = "{0} \u306b\u30ea\u30f3\u30af\u3059\u308b\u30d5\u30a9\u30eb\u30c0\u3092\u9078\u629e\u3057\u307e\u3059\u3002";
		o[1128] = "Unlink this folder";
		o[1129] = "\u3053\u306e\u30d5\u30a9\u30eb\u30c0\u306e\u30ea\u30f3\u30af\u3092\u89e3\u9664\u3057\u307e\u3059\u3002";
		o[1130] = "What is a Shared {0}?";
		o[1131] = "\u5171\u6709{0}\u306f\u4f55\u3067\u3059\u304b?";
		o[1132] = "Embed";
		o[1133] = "\u57cb\u3081\u8fbc\u307f";
		o[1134] = "Error saving your file metadata to {0}.";
		o[1135] = "\u30d5\u30a1\u30a4\u30eb\u30e1\u30bf\u30c7\u30fc\u30bf\u3092{0}\u306b\u4fdd\u5b58\u3059\u308b\u969b\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002";
		o[1136] = "Authentication (if required)";
		o[1137] = "\u8a8d\u8a3c\uff08\u5fc5\u8981\u306a\u3089\uff09";
		o[1138] = "Select the drive letter you would like {0} to use.";
		o[1139] = "{0}\u304c\u4f7f\u7528\u3059\u308b\u30c9\u30e9\u30a4\u30d6\u30ec\u30bf\u30fc\u3092\u9078\u629e\u3057\u3066\u4e0b\u3055\u3044\u3002";
		o[1140] = "Yes";
		o[1141] = "\u306f\u3044";
		o[1144] = "Choose whether you would like {0} to run when your computer starts up.";
		o[1145] = "\u30b3\u30f3\u30d4\u30e5\u30fc\u30bf\u306e\u8d77\u52d5\u6642\u306b {0} \u3092\u5b9f\u884c\u3059\u308b\u304b\u3069\u3046\u304b\u3092\u9078\u629e\u3057\u307e\u3059\u3002 ";
		o[1146] = "Link";
		o[1147] = "\u30ea\u30f3\u30af\u3059\u308b";
		o[1158] = "{0} Console";
		o[1159] = "{0} \u30b3\u30f3\u30bd\u30fc\u30eb";
		o[1166] = "Status";
		o[1167] = "\u72b6\u614b";
		o[1168] = "Discard any changes you have made.";
		o[1169] = "\u884c\u3063\u305f\u3059\u3079\u3066\u306e\u5909\u66f4\u3092\u7834\u68c4\u3057\u3066\u4e0b\u3055\u3044\u3002";
		o[1170] = "{0} linked. ";
		o[1171] = new String[] {"{0} \u304c\u30ea\u30f3\u30af\u3055\u308c\u307e\u3057\u305f\u3002"};
		o[1176] = "You have new songs ready to be imported into iTunes.";
		o[1177] = "iTunes \u306b\u30a4\u30f3\u30dd\u30fc\u30c8\u3067\u304d\u308b\u65b0\u3057\u3044\u66f2\u304c\u3042\u308a\u307e\u3059\u3002";
		o[1184] = "Upload";
		o[1185] = "\u30a2\u30c3\u30d7\u30ed\u30fc\u30c9";
		o[1186] = "{0} millisecond";
		o[1187] = new String[] {"{0} \u30df\u30ea\u79d2"};
		o[1190] = "Authentication failed.  Please check your email and password and try again.  If you continue to experience problems, contact support at {0}.";
		o[1191] = "\u8a8d\u8a3c\u5931\u6557\u3002E\u30e1\u30fc\u30eb\u3068\u30d1\u30b9\u30ef\u30fc\u30c9\u3092\u78ba\u8a8d\u3057\u3066\u3082\u3046\u4e00\u5ea6\u3084\u308a\u76f4\u3057\u3066\u4e0b\u3055\u3044\u3002\u554f\u984c\u304c\u7d99\u7d9a\u3059\u308b\u5834\u5408\u306f\u3001\u30b5\u30dd\u30fc\u30c8\u306b\u9023\u7d61\u3057\u3066\u304f\u3060\u3055\u3044({0})\u3002";
		o[1206] = "Don't worry, you can upgrade your account";
		o[1207] = "\u5fc3\u914d\u3044\u308a\u307e\u305b\u3093\u3002\u30a2\u30ab\u30a6\u30f3\u30c8\u3092\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u3067\u304d\u307e\u3059\u3002";
		o[1216] = "{0} is already linked to {1}.";
		o[1217] = "{0} \u306f\u3059\u3067\u306b {1} \u306b\u30ea\u30f3\u30af\u3055\u308c\u3066\u3044\u307e\u3059\u3002";
		o[1232] = "Total Selected:";
		o[1233] = "\u9078\u629e\u3055\u308c\u305f\u5408\u8a08\u6570\uff1a";
		o[1234] = "{0} has been updated.";
		o[1235] = "{0} \u306f\u30a2\u30c3\u30d7\u30c7\u30fc\u30c8\u3055\u308c\u307e\u3057\u305f\u3002";
		o[1238] = "Please navigate to the folder you want to link, right click on it, and choose Link folder to {0}";
		o[1239] = "\u30ea\u30f3\u30af\u3057\u305f\u3044\u30d5\u30a9\u30eb\u30c0\u306b\u884c\u304d\u3001\u53f3\u30af\u30ea\u30c3\u30af\u3057\u3066\u3001\u300c\u30d5\u30a9\u30eb\u30c0\u3092{0}\u306b\u30ea\u30f3\u30af\u3059\u308b\u300d\u3092\u9078\u3093\u3067\u304f\u3060\u3055\u3044\u3002";
		o[1248] = "{0} will be shared the next time you connect to the internet";
		o[1249] = "{0} \u306f\u3042\u306a\u305f\u304c\u6b21\u306b\u30a4\u30f3\u30bf\u30fc\u30cd\u30c3\u30c8\u306b\u63a5\u7d9a\u3059\u308b\u6642\u306b\u5171\u6709\u3055\u308c\u307e\u3059\u3002";
		o[1250] = "Feedback";
		o[1251] = "\u30d5\u30a3\u30fc\u30c9\u30d0\u30c3\u30af";
		// The 0 in this key is literal text, not an argument. Only a digit inside braces forms a
		// marker, so no value is substituted here.
		o[1254] = "Manual (0 is unthrottled)";
		o[1255] = "\u624b\u52d5 (0 \u306f\u30b9\u30ed\u30c3\u30c8\u30eb\u306a\u3057\uff09";
		o[1262] = "Tour";
		o[1263] = "\u7d39\u4ecb";
		o[1268] = "You currently will need {0} (you have {1} available).";
		o[1269] = "\u73fe\u5728\u3001{0}\u4ee5\u4e0a\u304c\u5fc5\u8981\u306b\u306a\u308a\u307e\u3059\uff08\u3042\u306a\u305f\u304c{1}\u306e\u5229\u7528\u53ef\u80fd\uff09";
		o[1276] = "Next";
		o[1277] = "\u6b21 ";
		o[1284] = "Started to install update.";
		o[1285] = "\u30a2\u30c3\u30d7\u30c7\u30fc\u30c8\u306e\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u304c\u958b\u59cb\u3055\u308c\u307e\u3057\u305f\u3002";
		o[1286] = "(After applying the settings you will need to restart {0} to change the drive letter.)";
		o[1287] = "(\u8a2d\u5b9a\u3092\u9069\u7528\u5f8c\u306b{0}\u3092\u518d\u8d77\u52d5\u3059\u308c\u3070\u3001\u30c9\u30e9\u30a4\u30d6\u30ec\u30bf\u30fc\u304c\u5909\u66f4\u3055\u308c\u307e\u3059\u3002)";
		o[1290] = "{0} file left to upload";
		o[1291] = new String[] {"{0}\u30d5\u30a1\u30a4\u30eb\u304c\u307e\u3060\u30a2\u30c3\u30d7\u30ed\u30fc\u30c9\u3055\u308c\u3066\u3044\u307e\u305b\u3093"};
		o[1292] = "Unlink {0} folders";
		o[1293] = "{0}\u30d5\u30a9\u30eb\u30c0\u306e\u30ea\u30f3\u30af\u3092\u89e3\u9664\u3059\u308b";
		o[1296] = "{0} Notification";
		o[1297] = "{0}\u901a\u77e5";
		o[1316] = "We were unable to connect to the {0} service.  Please make sure your are connected to the internet.  You may also experience issues if you are behind a proxy server.  For more help, contact support at {1}.";
		o[1317] = "{0} \u30b5\u30fc\u30d3\u30b9\u306b\u63a5\u7d9a\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002\u30a4\u30f3\u30bf\u30fc\u30cd\u30c3\u30c8\u306e\u63a5\u7d9a\u3092\u78ba\u8a8d\u3057\u3066\u4e0b\u3055\u3044\u3002\u30d7\u30ed\u30ad\u30b7\u30fc\u30b5\u30fc\u30d0\u30fc\u306e\u554f\u984c\u304b\u3082\u3057\u308c\u307e\u305b\u3093\u3002\u672a\u3060\u554f\u984c\u304c\u3042\u308b\u5834\u5408\u306f\u3001\u30d5\u30a9\u30fc\u30e9\u30e0\u306b\u30a2\u30af\u30bb\u30b9\u3057\u3066\u4e0b\u3055\u3044 {1}\u3002";
		o[1324] = "Cannot complete move because {0} is currently open.  Please close all programs.";
		o[1325] = "\u73fe\u5728\u3001{0}\u304c\u958b\u3044\u3066\u3044\u308b\u306e\u3067\u79fb\u52d5\u3092\u5b8c\u4e86\u3067\u304d\u307e\u305b\u3093\u3002\u5168\u3066\u306e\u30d7\u30ed\u30b0\u30e9\u30e0\u3092\u9589\u3058\u3066\u4e0b\u3055\u3044\u3002";
		o[1326] = "Shared {0}";
		o[1327] = "\u5171\u6709{0}";
		o[1330] = "{0} was revealed.";
		o[1331] = "{0} \u306f\u8868\u793a\u3055\u308c\u307e\u3057\u305f\u3002";
		o[1332] = "Settings";
		o[1333] = "\u8a2d\u5b9a";
		o[1338] = "{0} hour";
		o[1339] = new String[] {"{0} \u6642\u9593"};
		o[1340] = "No proxy server";
		o[1341] = "\u30d7\u30ed\u30ad\u30b7\u30b5\u30fc\u30d0\u30fc\u7121\u3057";
		o[1346] = "{0} ago";
		o[1347] = "{0} \u524d";
		o[1348] = "Please check your connection and try again.";
		o[1349] = "\u63a5\u7d9a\u3092\u78ba\u8a8d\u3057\u3066\u3082\u3046\u4e00\u5ea6\u3084\u308a\u76f4\u3057\u3066\u4e0b\u3055\u3044\u3002 ";
		o[1352] = "Are you sure you want to stop sharing {0} with these users?";
		o[1353] = "\u672c\u5f53\u306b\u3053\u308c\u3089\u306e\u30e6\u30fc\u30b6\u30fc\u3068 {0} \u306e\u5171\u6709\u3092\u4e2d\u6b62\u3057\u3066\u3082\u3088\u308d\u3057\u3044\u3067\u3059\u304b ?";
		o[1356] = "Preparing your files";
		o[1357] = "\u30d5\u30a1\u30a4\u30eb\u3092\u6e96\u5099\u4e2d";
		o[1358] = "The computer name you entered is invalid.\n\nThe name must not be empty and must not contain any of the following characters: {0}";
		o[1359] = "\u5165\u529b\u3057\u305f\u30b3\u30f3\u30d4\u30e5\u30fc\u30bf\u540d\u306f\u7121\u52b9\u3067\u3059\u3002\n\n\u540d\u524d\u306f\u7a7a\u767d\u3067\u306f\u3044\u3051\u307e\u305b\u3093\u3057\u3001\u6b21\u306e\u6587\u5b57 {0}\u306e\u3044\u305a\u308c\u304b\u304c\u542b\u307e\u308c\u3066\u3044\u3066\u306f\u3044\u3051\u307e\u305b\u3093\u3002";
		o[1360] = "Linked Folders";
		o[1361] = "\u30ea\u30f3\u30af\u3055\u308c\u3066\u3044\u308b\u30d5\u30a9\u30eb\u30c0";
		o[1362] = "Don't show this again";
		o[1363] = "\u518d\u5ea6\u3053\u308c\u3092\u8868\u793a\u3057\u306a\u3044";
		o[1370] = "View photos";
		o[1371] = "\u5199\u771f\u3092\u8868\u793a";
		o[1372] = "Language";
		o[1373] = "\u8a00\u8a9e";
		o[1374] = "Console page was opened to settings page.";
		o[1375] = "\u30b3\u30f3\u30bd\u30fc\u30eb\u30da\u30fc\u30b8\u304c\u8a2d\u5b9a\u30da\u30fc\u30b8\u306b\u958b\u304b\u308c\u307e\u3057\u305f\u3002";
		o[1380] = "Files updated on {0}";
		o[1381] = "{0}\u3067\u30d5\u30a1\u30a4\u30eb\u306f\u30a2\u30c3\u30d7\u30c7\u30fc\u30c8\u3055\u308c\u307e\u3057\u305f";
		o[1386] = "I am streaming a file";
		o[1387] = "\u30d5\u30a1\u30a4\u30eb\u3092\u30b9\u30c8\u30ea\u30fc\u30df\u30f3\u30b0\u3057\u3066\u3044\u307e\u3059";
		o[1390] = "No Photo folders found.";
		o[1391] = "\u5199\u771f\u30d5\u30a9\u30eb\u30c0\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3067\u3057\u305f\u3002";
		o[1394] = "File Name";
		o[1395] = "\u30d5\u30a1\u30a4\u30eb\u540d";
		o[1396] = "{0} have been updated";
		o[1397] = "{0} \u306f\u66f4\u65b0\u3055\u308c\u307e\u3057\u305f";
		o[1412] = "Drag files here";
		o[1413] = "\u30d5\u30a1\u30a4\u30eb\u3092\u3053\u3053\u306b\u30c9\u30e9\u30c3\u30b0\u3057\u307e\u3059";
		o[1426] = "Faster";
		o[1427] = "\u3088\u308a\u901f\u3044";
		o[1428] = "Sync Policy";
		o[1429] = "\u540c\u671f\u30dd\u30ea\u30b7\u30fc";
		o[1430] = "Add my {0} library to {1}";
		o[1431] = "{0} \u30e9\u30a4\u30d6\u30e9\u30ea\u3092 {1} \u306b\u8ffd\u52a0\u3059\u308b";
		o[1438] = "Privilege of the share";
		o[1439] = "\u5171\u6709\u306e\u7279\u6a29";
		o[1442] = "We could not connect to our server. If you are connecting through a proxy server please specify the settings";
		o[1443] = "\u30b5\u30fc\u30d0\u30fc\u306b\u63a5\u7d9a\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002\u30d7\u30ed\u30ad\u30b7\u30b5\u30fc\u30d0\u30fc\u3067\u63a5\u7d9a\u3057\u3066\u3044\u308b\u5834\u5408\u3001\u8a2d\u5b9a\u3092\u6307\u5b9a\u3057\u3066\u4e0b\u3055\u3044\u3002";
		o[1444] = "Would you like to continue showing these pop-ups when you stream files in the future?\n\nTo change your preference in the future, please right click the {0} tray icon and go to Settings...";
		o[1445] = "\u4eca\u5f8c\u3082\u30d5\u30a1\u30a4\u30eb\u3092\u30b9\u30c8\u30ea\u30fc\u30e0\u3059\u308b\u6642\u306b\u3053\u308c\u3089\u306e\u30dd\u30c3\u30d7\u30a2\u30c3\u30d7\u304c\u8868\u793a\u3055\u308c\u308b\u3088\u3046\u306b\u3057\u305f\u3044\u3067\u3059\u304b\uff1f\n\n\u4eca\u5f8c\u8a2d\u5b9a\u3092\u5909\u66f4\u3057\u305f\u3044\u5834\u5408\u306f\u3001{0}\u30c8\u30ec\u30a4\u30a2\u30a4\u30b3\u30f3\u3092\u53f3\u30af\u30ea\u30c3\u30af\u3057\u8a2d\u5b9a...\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044";
		o[1454] = "{0} Tray Icon";
		o[1455] = "{0}\u30c8\u30ec\u30a4\u30a2\u30a4\u30b3\u30f3";
		o[1456] = "Upload my iTunes playlists (refreshed hourly)";
		o[1457] = "iTunes \u30d7\u30ec\u30a4\u30ea\u30b9\u30c8\u3092\u30a2\u30c3\u30d7\u30ed\u30fc\u30c9\u3059\u308b\uff08\uff11\u6642\u9593\u6bce\u306b\u66f4\u65b0\uff09";
		o[1460] = "Size";
		o[1461] = "\u30b5\u30a4\u30ba";
		o[1462] = "Calculating number of photos...";
		o[1463] = "\u5199\u771f\u6570\u3092\u8a08\u7b97\u4e2d...";
		// The key ends with two newline characters, which must be present in the string passed to
		// getString. The translation stored at index 1471 is a separate string and need not end
		// the same way.
		o[1470] = "Error accessing your local storage drive: {0} is no longer available.\n\n";
		o[1471] = "\u30ed\u30fc\u30ab\u30eb\u4fdd\u5b58\u5bb9\u91cf\u30c9\u30e9\u30a4\u30d6\u306b\u30a2\u30af\u30bb\u30b9\u30a8\u30e9\u30fc\uff1a{0} \u306f\u73fe\u5728\u5229\u7528\u3067\u304d\u307e\u305b\u3093\u3002\n";
		o[1472] = "Install Software Update";
		o[1473] = "\u30bd\u30d5\u30c8\u30a6\u30a7\u30a2\u30a2\u30c3\u30d7\u30c7\u30fc\u30c8\u3092\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u3059\u308b";
		o[1476] = "Start";
		o[1477] = "\u958b\u59cb";
		o[1478] = "< Previous";
		o[1479] = "< \u524d";
		o[1480] = "You have chosen to change the local hard drive that {0} caches files to.  Changing the cache drive will cause {0} to restart and may take some time to complete.  Are you sure you want to continue?";
		o[1481] = "{0}\u304c\u30d5\u30a1\u30a4\u30eb\u3092\u4fdd\u5b58\u3059\u308b\u30ed\u30fc\u30ab\u30eb\u30cf\u30fc\u30c9\u30c9\u30e9\u30a4\u30d6\u306e\u5909\u66f4\u304c\u9078\u629e\u3055\u308c\u307e\u3057\u305f\u3002\u4fdd\u5b58\u30c9\u30e9\u30a4\u30d6\u3092\u5909\u66f4\u3059\u308b\u306b\u306f\u3001ZumoDrive\u306e\u518d\u8d77\u52d5\u304c\u5fc5\u8981\u3067\u3001\u5b8c\u4e86\u3059\u308b\u306e\u306b\u304b\u306a\u308a\u306e\u6642\u9593\u304c\u304b\u304b\u308a\u307e\u3059\u3002\u7d9a\u884c\u3057\u307e\u3059\u304b\uff1f";
		o[1484] = "Import complete!";
		o[1485] = "\u30a4\u30f3\u30dd\u30fc\u30c8\u304c\u5b8c\u4e86\u3057\u307e\u3057\u305f";
		o[1490] = "* Note: only mp3 and aac(m4a,m4p) files will be added";
		o[1491] = "\u6ce8\u610f\uff1amp3\u3068aac(m4a,m4p) \u30d5\u30a1\u30a4\u30eb\u306e\u307f\u8ffd\u52a0\u3055\u308c\u307e\u3059\u3002";
		o[1492] = "Faster file access";
		o[1493] = "\uff8c\uff67\uff72\uff99\uff71\uff78\uff7e\uff7d\u3092\u3088\u308a\u901f\u304f";
		o[1498] = "Change storage drive";
		o[1499] = "\u4fdd\u5b58\u5bb9\u91cf\u30c9\u30e9\u30a4\u30d6\u5909\u66f4";
		o[1500] = "My files have changed";
		o[1501] = "\u30d5\u30a1\u30a4\u30eb\u304c\u5909\u66f4\u3055\u308c\u307e\u3057\u305f";
		o[1502] = "Upgrade Account";
		o[1503] = "\u30a2\u30ab\u30a6\u30f3\u30c8\u306e\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9";
		o[1504] = "Choose which language you would like {0} to display in (requires restart).";
		o[1505] = "{0}\u306e\u8868\u793a\u8a00\u8a9e\u3092\u9078\u3093\u3067\u304f\u3060\u3055\u3044\u3002(\u518d\u59cb\u52d5\u304c\u5fc5\u8981\u3067\u3059\uff09";
		o[1508] = "{0} folders have been unlinked from {1}";
		o[1509] = "{0} \u30d5\u30a9\u30eb\u30c0\u306f {1} \u304b\u3089\u30ea\u30f3\u30af\u89e3\u9664\u3055\u308c\u307e\u3057\u305f\u3002";
		o[1520] = "Cancel";
		o[1521] = "\u4e2d\u6b62";
		o[1526] = "To change transfer speed, please go to settings.";
		o[1527] = "\u8ee2\u9001\u901f\u5ea6\u306e\u5909\u66f4\u306f\u3001\u8a2d\u5b9a\u30da\u30fc\u30b8\u304b\u3089\u3067\u304d\u307e\u3059\u3002";
		// Unlike "month" at index 1628, which is stored as a plain String, this unit word is
		// wrapped in a String[]. handleGetObject returns both as String, so only direct callers of
		// lookup see the difference.
		o[1530] = "hour";
		o[1531] = new String[] {"\u6642\u9593"};
		o[1532] = "Storage Usage";
		o[1533] = "\u4fdd\u5b58\u5bb9\u91cf\u306e\u4f7f\u7528\u7387";
		o[1538] = "Cannot complete copy.  Cannot copy symlinks.";
		o[1539] = "\u30b3\u30d4\u30fc\u3092\u5b8c\u4e86\u3067\u304d\u307e\u305b\u3093\u3002\u30b7\u30e0\u30ea\u30f3\u30af\u3092\u30b3\u30d4\u30fc\u3067\u304d\u307e\u305b\u3093\u3002";
		o[1540] = "Certain settings you changed require a restart of {0} to take effect.";
		o[1541] = "\u5909\u66f4\u3057\u305f\u8a2d\u5b9a\u3092\u9069\u7528\u3059\u308b\u306b\u306f\u3001{0}\u306e\u518d\u8d77\u52d5\u304c\u5fc5\u8981\u3067\u3059\u3002";
		o[1554] = "Proxy Host:";
		o[1555] = "\u30d7\u30ed\u30ad\u30b7\u30db\u30b9\u30c8:";
		o[1556] = "Sign in";
		o[1557] = "\u30ed\u30b0\u30a4\u30f3";
		o[1560] = "Account Successfully Updated";
		o[1561] = "\u30a2\u30ab\u30a6\u30f3\u30c8\u306f\u7121\u4e8b\u66f4\u65b0\u3055\u308c\u307e\u3057\u305f";
		o[1562] = "You do not have permission to share {0}";
		o[1563] = "\u3042\u306a\u305f\u306f{0}\u30d5\u30a1\u30a4\u30eb\u3092\u5171\u6709\u3059\u308b\u8a31\u53ef\u304c\u3042\u308a\u307e\u305b\u3093";
		o[1566] = "You need {0} of free space on {1} in order to move your {2} cache directory.  Please free up some space and try again.  Would you like to try again now?";
		o[1567] = "{2}\u30ad\u30e3\u30c3\u30b7\u30e5\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u30fc\u3092\u79fb\u52d5\u3055\u305b\u308b\u305f\u3081\u306b\u306f\u3001 {1} \u4e0a\u3067 {0} \u306e\u7a7a\u304d\u5bb9\u91cf\u304c\u5fc5\u8981\u3067\u3059\u3002\u3044\u304f\u3089\u304b\u7a7a\u304d\u5bb9\u91cf\u3092\u5897\u3084\u3057\u3066\u3001\u3082\u3046\u4e00\u5ea6\u3084\u308a\u76f4\u3057\u3066\u4e0b\u3055\u3044\u3002\u4eca\u3059\u3050\u3001\u3082\u3046\u4e00\u5ea6\u3084\u308a\u76f4\u3057\u307e\u3059\u304b\uff1f";
		o[1570] = "Save the copy from this computer and replace the copy from the other computer. ";
		o[1571] = "\u3053\u306e\u30de\u30b7\u30f3\u304b\u3089\u306e\u30b3\u30d4\u30fc\u3092\u4fdd\u5b58\u3057\u3001\u4ed6\u306e\u30de\u30b7\u30f3\u304b\u3089\u306e\u30b3\u30d4\u30fc\u3068\u7f6e\u304d\u63db\u3048\u3066\u4e0b\u3055\u3044\u3002";
		o[1572] = "Please make sure the copy-files option is unchecked in your iTunes advanced preferences, or the following process could take a very long time.  Continue import process?";
		o[1573] = "iTunes\u4e0a\u7d1a\u74b0\u5883\u8a2d\u5b9a\u3067\u3001\u30b3\u30d4\u30fc\u30d5\u30a1\u30a4\u30eb\u30aa\u30d7\u30b7\u30e7\u30f3\u304c\u30c1\u30a7\u30c3\u30af\u3055\u308c\u3066\u3044\u306a\u3044\u3053\u3068\u3092\u78ba\u8a8d\u3057\u307e\u3059\u3002\u30c1\u30a7\u30c3\u30af\u3055\u308c\u3066\u3044\u308b\u5834\u5408\u3001\u6b21\u306e\u30d7\u30ed\u30bb\u30b9\u306f\u975e\u5e38\u306b\u9577\u3044\u6642\u9593\u304c\u304b\u304b\u308a\u307e\u3059\u3002\u30a4\u30f3\u30dd\u30fc\u30c8\u30d7\u30ed\u30bb\u30b9\u3092\u7d9a\u884c\u3057\u307e\u3059\u304b?";
		o[1574] = "You have new playlists ready to be imported into iTunes.";
		o[1575] = "iTunes \u306b\u30a4\u30f3\u30dd\u30fc\u30c8\u3067\u304d\u308b\u65b0\u3057\u3044\u30d7\u30ec\u30a4\u30ea\u30b9\u30c8\u304c\u3042\u308a\u307e\u3059\u3002";
		o[1576] = "Scanning for media folders...";
		o[1577] = "\u30e1\u30c7\u30a3\u30a2\u30d5\u30a9\u30eb\u30c0\u3092\u30b9\u30ad\u30e3\u30f3\u4e2d...";
		o[1588] = "Your {0} account is out of space so some files will not be uploaded. Click here to upgrade your storage.";
		o[1589] = "{0}\u30a2\u30ab\u30a6\u30f3\u30c8\u306e\u7a7a\u304d\u5bb9\u91cf\u304c\u4e0d\u8db3\u3057\u3066\u3044\u308b\u305f\u3081\u3001\u4e00\u90e8\u306e\u30d5\u30a1\u30a4\u30eb\u304c\u30a2\u30c3\u30d7\u30ed\u30fc\u30c9\u3055\u308c\u307e\u305b\u3093\u3002\u5bb9\u91cf\u3092\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u3059\u308b\u306b\u306f\u3053\u3053\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u4e0b\u3055\u3044\u3002";
		o[1594] = "Ready";
		o[1595] = "\u6e96\u5099";
		o[1596] = "Manual proxy setup";
		o[1597] = "\u30de\u30cb\u30e5\u30a2\u30eb\u30d7\u30ed\u30ad\u30b7\u8a2d\u5b9a";
		o[1602] = "Detecting iTunes Settings";
		o[1603] = "iTunes \u8a2d\u5b9a\u691c\u51fa\u4e2d";
		o[1604] = "Resume";
		o[1605] = "\u518d\u958b";
		o[1606] = "Would you like to automatically add your music now?";
		o[1607] = "\u3042\u306a\u305f\u306e\u97f3\u697d\u3092\u81ea\u52d5\u7684\u306b\u8ffd\u52a0\u3057\u305f\u3044\u3067\u3059\u304b\uff1f";
		o[1608] = "Large files cannot be read from the server";
		o[1609] = "\u5927\u304d\u306a\u30d5\u30a1\u30a4\u30eb\u306f\u30b5\u30fc\u30d0\u30fc\u304b\u3089\u8aad\u307f\u8fbc\u3080\u3053\u3068\u304c\u3067\u304d\u307e\u305b\u3093\u3002";
		o[1614] = "\"Always Cache\" mode is on";
		o[1615] = "\"Always Cache\" \u30e2\u30fc\u30c9\u304c\u30aa\u30f3\u3067\u3059";
		o[1616] = "Open {0}";
		o[1617] = "{0}\u3092\u958b\u304f";
		o[1628] = "month";
		o[1629] = "\u6708";
		o[1636] = "Cannot connect to server.";
		o[1637] = "\u30b5\u30fc\u30d0\u30fc\u306b\u63a5\u7d9a\u3067\u304d\u307e\u305b\u3093\u3002";
		o[1638] = "Music:";
		o[1639] = "\u97f3\u697d:";
		o[1640] = "Experience";
		o[1641] = "\u30e6\u30fc\u30b6\u30fc\u30a8\u30af\u30b9\u30da\u30ea\u30a8\u30f3\u30b9";
		o[1642] = "Restart {0} to apply your new settings now?";
		o[1643] = "\u65b0\u3057\u3044\u8a2d\u5b9a\u3092\u9069\u7528\u3059\u308b\u305f\u3081\u306b\u3001\u4eca\u3001{0}\u3092\u518d\u8d77\u52d5\u3057\u307e\u3059\u304b\uff1f";
		o[1644] = "Cannot complete move.  Please close all programs.";
		o[1645] = "\u79fb\u52d5\u3092\u5b8c\u4e86\u3067\u304d\u307e\u305b\u3093\u3002\u5168\u3066\u306e\u30d7\u30ed\u30b0\u30e9\u30e0\u3092\u9589\u3058\u3066\u4e0b\u3055\u3044\u3002";
		o[1648] = "Paused";
		o[1649] = "\u4e00\u6642\u505c\u6b62\u4e2d";
		o[1654] = "Conflict with copy from your other computer";
		o[1655] = "\u4ed6\u306e\u30de\u30b7\u30f3\u304b\u3089\u306e\u30b3\u30d4\u30fc\u3068\u30b3\u30f3\u30d5\u30ea\u30af\u30c8";
		o[1658] = "{0} now has {1} privileges on {2}";
		o[1659] = "{0}\u306f\u73fe\u5728\u3001{2}\u306b{1} \u7279\u6a29\u3092\u6301\u3063\u3066\u3044\u307e\u3059\u3002";
		o[1666] = "Transfer Summary";
		o[1667] = "\u8ee2\u9001\u6982\u8981";
		o[1678] = "Linked folder does not exist";
		o[1679] = "\u30ea\u30f3\u30af\u3055\u308c\u305f\u30d5\u30a9\u30eb\u30c0\u306f\u5b58\u5728\u3057\u307e\u305b\u3093";
		o[1680] = "Click here to upgrade:";
		o[1681] = "\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u3059\u308b\u306b\u306f\u3053\u3053\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u4e0b\u3055\u3044\u3002";
		o[1686] = "Select your iTunes Preferences";
		o[1687] = "iTunes \u74b0\u5883\u8a2d\u5b9a\u3092\u9078\u629e";
		o[1688] = "If you choose ok, {0} will temporarily be used as your local storage drive.";
		o[1689] = "OK\u3092\u9078\u629e\u3059\u308b\u5834\u5408\u3001{0} \u304c\u30ed\u30fc\u30ab\u30eb\u4fdd\u5b58\u5bb9\u91cf\u30c9\u30e9\u30a4\u30d6\u3068\u3057\u3066\u4e00\u6642\u7684\u306b\u4f7f\u7528\u3055\u308c\u307e\u3059\u3002";
		o[1690] = "Write failed";
		o[1691] = "\u66f8\u304d\u8fbc\u307f\u5931\u6557";
		o[1692] = "Moving Cache Directory...";
		o[1693] = "\u30ad\u30e3\u30c3\u30b7\u30e5\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u30fc\u3092\u79fb\u52d5\u4e2d...";
		o[1698] = "less than 1 minute";
		o[1699] = "1\u5206\u4ee5\u5185\u306b";
		o[1704] = "Loading...";
		o[1705] = "\u30ed\u30fc\u30c9\u4e2d...";
		o[1710] = "Hybrid Cloud Storage";
		o[1711] = "\u30cf\u30a4\u30d6\u30ea\u30c3\u30c9\u30af\u30e9\u30a6\u30c9\u4fdd\u5b58\u5bb9\u91cf";
		// This key begins with a space. Leading whitespace is part of the exact match just as
		// trailing whitespace is, so " and {0} more." and "and {0} more." would be different keys.
		o[1718] = " and {0} more.";
		o[1719] = "{0} \u4ee5\u4e0a";
		o[1726] = "Cannot complete move.  Symlinks cannot be moved.";
		o[1727] = "\u79fb\u52d5\u3092\u5b8c\u4e86\u3067\u304d\u307e\u305b\u3093\u3002\u30b7\u30e0\u30ea\u30f3\u30af\u306f\u52d5\u304b\u3059\u3053\u3068\u304c\u3067\u304d\u307e\u305b\u3093\u3002";
		o[1736] = "Support";
		o[1737] = "\u30b5\u30dd\u30fc\u30c8";
		o[1742] = "Successfully removed shares for {0}";
		o[1743] = "{0}\u306e\u5171\u6709\u524a\u9664\u306b\u6210\u529f\u3057\u307e\u3057\u305f\u3002";
		o[1756] = "ZumoDrive mounted";
		o[1757] = "ZumoDrive\u304c\u30de\u30a6\u30f3\u30c8\u3055\u308c\u307e\u3057\u305f";
		o[1766] = "Plan Recommended:";
		o[1767] = "\u63a8\u5968\u30d7\u30e9\u30f3\uff1a";
		o[1768] = "Name this computer";
		o[1769] = "\u3053\u306e\u30b3\u30f3\u30d4\u30e5\u30fc\u30bf\u306b\u540d\u524d\u3092\u4ed8\u3051\u308b\u3002";
		o[1770] = "Linked folder {0} does not exist. Please make sure it is accessible.";
		o[1771] = "\u30ea\u30f3\u30af\u3055\u308c\u305f\u30d5\u30a9\u30eb\u30c0 {0} \u306f\u5b58\u5728\u3057\u307e\u305b\u3093\u3002\u30a2\u30af\u30bb\u30b9\u3067\u304d\u308b\u3053\u3068\u3092\u78ba\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044\u3002";
		o[1778] = "iTunes Import Wizard";
		o[1779] = "iTunes\u30a4\u30f3\u30dd\u30fc\u30c8\u30a6\u30a3\u30b6\u30fc\u30c9";
		o[1782] = "Transfer Status";
		o[1783] = "\u8ee2\u9001\u72b6\u614b";
		o[1796] = "Music";
		o[1797] = "\u97f3\u697d";
		o[1798] = "Add Folder";
		o[1799] = "\u30d5\u30a9\u30eb\u30c0\u3092\u8ffd\u52a0";
		o[1800] = "Run on start up";
		o[1801] = "\u8d77\u52d5\u6642\u306b\u5b9f\u884c\u3057\u307e\u3059";
		o[1804] = "Prepare iTunes to add your music";
		o[1805] = "\u97f3\u697d\u3092\u8ffd\u52a0\u3059\u308b\u305f\u3081\u306biTunes\u3092\u6e96\u5099...";
		o[1806] = "Could not connect to server";
		o[1807] = "\u30b5\u30fc\u30d0\u30fc\u306b\u63a5\u7d9a\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002";
		o[1816] = "Please authorize the update when asked.";
		o[1817] = "\u5c0b\u306d\u3089\u308c\u305f\u3089\u3001\u30a2\u30c3\u30d7\u30c7\u30fc\u30c8\u3092\u627f\u8a8d\u3057\u3066\u4e0b\u3055\u3044\u3002";
		o[1820] = "GB";
		o[1821] = "GB";
		o[1842] = "Transfer Speed";
		o[1843] = "\u8ee2\u9001\u30b9\u30d4\u30fc\u30c9";
		o[1848] = "{0} Web Access";
		o[1849] = "{0} Web \u30a2\u30af\u30bb\u30b9";
		o[1852] = "{0} is a symlink and cannot be linked to {1}.";
		o[1853] = "{0} \u306f\u30b7\u30e0\u30ea\u30f3\u30af\u306e\u305f\u3081 {1} \u306b\u30ea\u30f3\u30af\u3059\u308b\u3053\u3068\u306f\u3067\u304d\u307e\u305b\u3093\u3002";
		o[1854] = "Downloading music metadata...";
		o[1855] = "\u97f3\u697d\u30e1\u30bf\u30c7\u30fc\u30bf\u3092\u30c0\u30a6\u30f3\u30ed\u30fc\u30c9\u3057\u3066\u3044\u307e\u3059...";
		o[1858] = "Ignore";
		o[1859] = "\u7121\u8996";
		o[1862] = "{0} minute";
		// A singular time unit with a String[] value. Because pluralEval always returns 0 and the
		// array has one element, the same string is used whatever count is substituted for {0}.
		o[1863] = new String[] {"{0} \u5206"};
		o[1864] = "Updating ZumoDrive to {0}";
		o[1865] = "ZumoDrive\u3092{0}\u306b\u30a2\u30c3\u30d7\u30c7\u30fc\u30c8\u4e2d";
		o[1866] = "Free {0} day trial";
		o[1867] = "{0} \u65e5\u9593\u306e\u7121\u511f\u30c8\u30e9\u30a4\u30a2\u30eb";
		o[1868] = "Error while getting {0} to the file. Please try again later.";
		o[1869] = "{0} \u3092\u30d5\u30a1\u30a4\u30eb\u306b\u53d6\u5f97\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002\u5f8c\u307b\u3069\u3084\u308a\u76f4\u3057\u3066\u304f\u3060\u3055\u3044\u3002";
		o[1874] = "{0} of {1} songs added to playlist: {2}";
		o[1875] = "{1} \u66f2\u4e2d {0}\u66f2\u304c\u30d7\u30ec\u30a4\u30ea\u30b9\u30c8: {2}\u306b\u8ffd\u52a0\u3055\u308c\u307e\u3057\u305f";
		o[1880] = "Scan For Content";
		o[1881] = "\u30b3\u30f3\u30c6\u30f3\u30c4\u306e\u30b9\u30ad\u30e3\u30f3";
		o[1884] = "Message sent";
		o[1885] = "\u30e1\u30c3\u30bb\u30fc\u30b8\u9001\u4fe1\u6e08\u307f";
		o[1902] = "Link a folder";
		o[1903] = "\u30d5\u30a9\u30eb\u30c0\u3092\u30ea\u30f3\u30af\u3059\u308b";
		o[1906] = "Try Again";
		o[1907] = "\u3082\u3046\u4e00\u5ea6\u3084\u308a\u306a\u304a\u3057\u3066\u4e0b\u3055\u3044";
		o[1912] = "Error accessing local storage drive";
		o[1913] = "\u30ed\u30fc\u30ab\u30eb\u4fdd\u5b58\u5bb9\u91cf\u30c9\u30e9\u30a4\u30d6\u30a2\u30af\u30bb\u30b9\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f";
		o[1920] = "Share files easily";
		o[1921] = "\u7c21\u5358\u306b\u30d5\u30a1\u30a4\u30eb\u304c\u5171\u6709\u3067\u304d\u307e\u3059\u3002";
		o[1922] = "View and edit";
		o[1923] = "\u8868\u793a\u3068\u7de8\u96c6";
		o[1924] = "A new {0} will be generated if this is enabled again.\n\n";
		o[1925] = "\u3053\u308c\u304c\u518d\u5ea6\u6709\u52b9\u306b\u306a\u308b\u3068\u3001\u65b0\u3057\u3044 {0} \u304c\u751f\u6210\u3055\u308c\u307e\u3059\u3002\n\n";
		o[1930] = "Preparing the iTunes Import Wizard";
		o[1931] = "iTunes\u30a4\u30f3\u30dd\u30fc\u30c8\u30a6\u30a3\u30b6\u30fc\u30c9\u3092\u6e96\u5099\u4e2d...";
		o[1932] = "Photos:";
		o[1933] = "\u5199\u771f\uff1a";
		o[1942] = "Upload: ";
		o[1943] = "\u30a2\u30c3\u30d7\u30ed\u30fc\u30c9: ";
		o[1944] = "{0} month";
		o[1945] = new String[] {"{0} \u6708"};
		o[1946] = "{0} of {1} songs imported...";
		o[1947] = "{1} \u66f2\u4e2d{0}\u66f2\u30a4\u30f3\u30dd\u30fc\u30c8\u6e08\u307f...";
		o[1948] = "Automatic";
		o[1949] = "\u81ea\u52d5";
		o[1958] = "You need at least {0} of free space on {1} in order to move your {2} cache directory.  Please free up some space and try again.  Would you like to try again now?";
		o[1959] = "{2}\u30ad\u30e3\u30c3\u30b7\u30e5\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u30fc\u3092\u79fb\u52d5\u3055\u305b\u308b\u305f\u3081\u306b\u306f\u3001{1} \u4e0a\u3067\u5c11\u306a\u304f\u3068\u3082{0} \u306e\u7a7a\u304d\u5bb9\u91cf\u304c\u5fc5\u8981\u3067\u3059\u3002\u3044\u304f\u3089\u304b\u7a7a\u304d\u5bb9\u91cf\u3092\u5897\u3084\u3057\u3066\u3001\u3082\u3046\u4e00\u5ea6\u3084\u308a\u76f4\u3057\u3066\u4e0b\u3055\u3044\u3002\u4eca\u3059\u3050\u3001\u3082\u3046\u4e00\u5ea6\u3084\u308a\u76f4\u3057\u307e\u3059\u304b\uff1f";
		o[1972] = "folder";
		o[1973] = "\u30d5\u30a9\u30eb\u30c0";
		o[1976] = "Select folders to link to {0}";
		o[1977] = "{0} \u306b\u30ea\u30f3\u30af\u3059\u308b\u30d5\u30a9\u30eb\u30c0\u3092\u9078\u629e\u3059\u308b";
		o[1984] = "You need an internet connection to set up {0}.";
		o[1985] = "{0}\u306e\u8a2d\u5b9a\u306b\u306f\u30a4\u30f3\u30bf\u30fc\u30cd\u30c3\u30c8\u63a5\u7d9a\u304c\u5fc5\u8981\u3067\u3059\u3002";
		o[1986] = "Subject:";
		o[1987] = "\u4e3b\u984c:";
		o[1990] = "Help";
		o[1991] = "\u30d8\u30eb\u30d7";
		o[1994] = "Have your content everywhere";
		o[1995] = "\u3069\u3053\u3078\u3067\u3082\u30b3\u30f3\u30c6\u30f3\u30c4\u3092\u6301\u3061\u904b\u3093\u3067\u4e0b\u3055\u3044\u3002";
		o[1996] = "ZumoDrive is mounted at {0}. This may be different from the standard location";
		o[1997] = "ZumoDrive\u306f{0}\u306e\u30ed\u30b1\u30fc\u30b7\u30e7\u30f3\u306b\u30de\u30a6\u30f3\u30c8\u3055\u308c\u3066\u3044\u307e\u3059\u3002\u3053\u308c\u306f\u6a19\u6e96\u7684\u306a\u30ed\u30b1\u30fc\u30b7\u30e7\u30f3\u3068\u7570\u306a\u308b\u53ef\u80fd\u6027\u304c\u3042\u308a\u307e\u3059\u3002";
		o[2000] = "Download: ";
		o[2001] = "\u30c0\u30a6\u30f3\u30ed\u30fc\u30c9:";
		o[2010] = "Importing playlist changes to iTunes...";
		o[2011] = "iTunes\u306b\u30d7\u30ec\u30a4\u30ea\u30b9\u30c8\u306e\u5909\u66f4\u3092\u30a4\u30f3\u30dd\u30fc\u30c8\u4e2d...";
		o[2048] = "Error";
		o[2049] = "\u30a8\u30e9\u30fc";
		o[2062] = "Setup error";
		o[2063] = "\u8a2d\u5b9a\u30a8\u30e9\u30fc";
		o[2066] = "You do not have permission to save {0} in {1}";
		o[2067] = "\u3042\u306a\u305f\u306f{1}\u306b{0}\u3092\u4fdd\u5b58\u3059\u308b\u8a31\u53ef\u304c\u3042\u308a\u307e\u305b\u3093";
		o[2068] = "KB";
		o[2069] = "KB";
		o[2070] = "Estimated Completion: ";
		o[2071] = "\u5b8c\u6210\u5ea6:";
		o[2080] = "Finish";
		o[2081] = "\u7d42\u4e86";
		o[2082] = "Upload: Idle";
		o[2083] = "\u30a2\u30c3\u30d7\u30ed\u30fc\u30c9: \u505c\u6b62";
		o[2084] = "Cannot move {0} to {1}.";
		o[2085] = "{0}\u3092{1}\u306b\u79fb\u52d5\u3067\u304d\u307e\u305b\u3093";
		o[2088] = "Pictures:";
		o[2089] = "\u5199\u771f:";
		o[2102] = "By choosing to download a local copy, you are telling {0} to temporarily download the file for offline use.  Would you like to continue?";
		o[2103] = "\u30ed\u30fc\u30ab\u30eb\u30b3\u30d4\u30fc\u306e\u30c0\u30a6\u30f3\u30ed\u30fc\u30c9\u3092\u9078\u629e\u3059\u308b\u3068\u3001{0}\u306f\u30aa\u30d5\u30e9\u30a4\u30f3\u4f7f\u7528\u306e\u30d5\u30a1\u30a4\u30eb\u3092\u4e00\u6642\u7684\u306b\u30c0\u30a6\u30f3\u30ed\u30fc\u30c9\u3057\u307e\u3059\u3002\u7d9a\u3051\u307e\u3059\u304b? ";
		o[2106] = "Successfully shared {0} with {1} recipients";
		o[2107] = "{1} \u4eba\u306e\u53d7\u4fe1\u8005\u3068{0} \u306e\u5171\u6709\u306b\u6210\u529f\u3057\u307e\u3057\u305f\u3002";
		o[2108] = "Username:";
		o[2109] = "\u30e6\u30fc\u30b6\u30fc\u540d:";
		o[2110] = "{0} year";
		o[2111] = new String[] {"{0} \u5e74"};
		// This value uses the same escape sequence as the value for "Start" at index 1477.
		// Different keys may map to equal values; getKeys still lists both keys, and each is found
		// independently.
		o[2118] = "Start up";
		o[2119] = "\u958b\u59cb";
		o[2120] = "{0} - Offline for ";
		o[2121] = "{0} - \u30aa\u30d5\u30e9\u30a4\u30f3";
		o[2136] = "A new update is available";
		o[2137] = "\u65b0\u30d0\u30fc\u30b8\u30e7\u30f3\u304c\u5165\u624b\u53ef\u80fd\u3067\u3059\u3002";
		o[2138] = "Use grayscale menu bar icon";
		o[2139] = "\u30b0\u30ec\u30fc\u30b9\u30b1\u30fc\u30eb\u30fb\u30e1\u30cb\u30e5\u30fc\u30d0\u30fc\u306e\u30a2\u30a4\u30b3\u30f3\u3092\u4f7f\u3046";
		o[2150] = "Bring your files everywhere";
		o[2151] = "\u30d5\u30a1\u30a4\u30eb\u3092\u3069\u3053\u306b\u3067\u3082\u6301\u3063\u3066\u884c\u3063\u3066\u4e0b\u3055\u3044\u3002";
		o[2174] = "View online";
		o[2175] = "\u30aa\u30f3\u30e9\u30a4\u30f3\u3067\u8868\u793a";
		o[2180] = "over";
		o[2181] = "\u7d42\u4e86";
		o[2188] = "Always keep local";
		o[2189] = "\u5e38\u306b\u30ed\u30fc\u30ab\u30eb\u306b\u7dad\u6301\u3059\u308b";
		o[2190] = "An error occurred while trying to apply the wizard settings: ";
		o[2191] = "\u30a6\u30a3\u30b6\u30fc\u30c9\u8a2d\u5b9a\u3092\u9069\u7528\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f: ";
		o[2192] = "MB";
		o[2193] = "MB";
		o[2200] = "Conflict with another copy";
		o[2201] = "\u4ed6\u306e\u30b3\u30d4\u30fc\u3068\u30b3\u30f3\u30d5\u30ea\u30af\u30c8";
		o[2204] = "iPhoto";
		o[2205] = "iPhoto";
		o[2210] = "In Advanced tab, uncheck copy files";
		o[2211] = "\u4e0a\u7d1a\u30bf\u30d6\u3067\u306f\u3001\u30b3\u30d4\u30fc\u30d5\u30a1\u30a4\u30eb\u306e\u30c1\u30a7\u30c3\u30af\u3092\u5916\u3057\u3066\u4e0b\u3055\u3044\u3002";
		o[2212] = "Import Into iTunes";
		o[2213] = "iTunes\u306b\u30a4\u30f3\u30dd\u30fc\u30c8\u3059\u308b";
		o[2214] = "Error getting chunk";
		o[2215] = "\u30a8\u30e9\u30fc\u304c\u5927\u91cf\u306b\u306a\u3063\u3066\u3044\u307e\u3059";
		o[2216] = "iTunes Playlists";
		o[2217] = "iTunes \u30d7\u30ec\u30a4\u30ea\u30b9\u30c8";
		o[2222] = "Add music & photos to {0}";
		o[2223] = "\u97f3\u697d & \u5199\u771f\u3092 {0} \u306b\u8ffd\u52a0\u3059\u308b";
		o[2224] = "Advanced";
		o[2225] = "\u4e0a\u7d1a";
		o[2230] = "However, we were unable to update storage information for this computer.  We will try again in a few minutes.";
		o[2231] = "\u3060\u3060\u3057\u3001\u3053\u306e\u30b3\u30f3\u30d4\u30e5\u30fc\u30bf\u306e\u4fdd\u5b58\u5bb9\u91cf\u60c5\u5831\u3092\u66f4\u65b0\u3059\u308b\u3053\u3068\u304c\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002\u6570\u5206\u5f8c\u306b\u3082\u3046\u4e00\u5ea6\u8a66\u307f\u307e\u3059\u3002";
		o[2244] = "No Other folders found.";
		o[2245] = "\u305d\u306e\u4ed6\u306e\u30d5\u30a9\u30eb\u30c0\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3067\u3057\u305f\u3002";
		o[2250] = "Streaming {0} file...";
		o[2251] = new String[] {"{0} \u30d5\u30a1\u30a4\u30eb\u306e\u30b9\u30c8\u30ea\u30fc\u30df\u30f3\u30b0\u4e2d..."};
		o[2252] = "Please specify proxy settings";
		o[2253] = "\u30d7\u30ed\u30ad\u30b7\u8a2d\u5b9a\u3092\u6307\u5b9a\u3057\u3066\u4e0b\u3055\u3044\u3002";
		o[2260] = "Other:";
		o[2261] = "\u305d\u306e\u4ed6:";
		o[2262] = "Me";
		o[2263] = "\u79c1";
		o[2264] = "Moving Cache Directory";
		o[2265] = "\u30ad\u30e3\u30c3\u30b7\u30e5\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u30fc\u3092\u79fb\u52d5\u4e2d...";
		o[2274] = "Linking folder {0} unsuccessful ";
		o[2275] = "{0}\u30d5\u30a9\u30eb\u30c0\u306e\u30ea\u30f3\u30af\u306b\u5931\u6557\u3057\u307e\u3057\u305f";
		o[2284] = "Signing in...";
		o[2285] = "\u30ed\u30b0\u30a4\u30f3\u4e2d...";
		o[2290] = "Access from browser";
		o[2291] = "\u30d6\u30e9\u30a6\u30b6\u304b\u3089\u30a2\u30af\u30bb\u30b9";
		o[2292] = "Disable Link";
		o[2293] = "\u30ea\u30f3\u30af\u3092\u7121\u52b9\u306b\u3059\u308b";
		o[2296] = "Your playlists have been refreshed and uploaded.";
		o[2297] = "\u30d7\u30ec\u30a4\u30ea\u30b9\u30c8\u304c\u66f4\u65b0\u304a\u3088\u3073\u30a2\u30c3\u30d7\u30ed\u30fc\u30c9\u3055\u308c\u307e\u3057\u305f\u3002";
		o[2298] = "Save your copy of the file with a new name: {0}";
		o[2299] = "\u30d5\u30a1\u30a4\u30eb\u306e\u30b3\u30d4\u30fc\u3092\u65b0\u3057\u3044\u540d\u524d{0}\u3067\u4fdd\u5b58";
		o[2304] = "Cannot create file";
		o[2305] = "\u30d5\u30a1\u30a4\u30eb\u4f5c\u6210\u306b\u5931\u6557";
		o[2306] = "Documents";
		o[2307] = "\u30c9\u30ad\u30e5\u30e1\u30f3\u30c8";
		o[2320] = "Remove selected user from the shared {0}";
		o[2321] = "\u5171\u6709{0}\u304b\u3089\u9078\u629e\u3057\u305f\u30e6\u30fc\u30b6\u30fc\u3092\u524a\u9664";
		o[2326] = "Save the copy from this computer and replace the copy from {0}. ";
		o[2327] = "\u3053\u306e\u30de\u30b7\u30f3\u304b\u3089\u306e\u30b3\u30d4\u30fc\u3092\u4fdd\u5b58\u3057\u3001{0}\u304b\u3089\u306e\u30b3\u30d4\u30fc\u3068\u7f6e\u304d\u63db\u3048\u3066\u4e0b\u3055\u3044\u3002";
		o[2328] = "song";
		o[2329] = new String[] {"\u66f2"};
		o[2334] = "{0} Excluded Folders";
		o[2335] = "{0} \u500b\u306e\u9664\u5916\u3055\u308c\u305f\u30d5\u30a9\u30eb\u30c0";
		o[2344] = "No";
		o[2345] = "\u3044\u3044\u3048";
		o[2346] = "Free";
		o[2347] = "\u7a7a\u304d";
		// The % sign after {1} is literal text in both key and translation. Only the braced
		// markers are replaced, so the percentage number is supplied as the second argument and
		// the sign is printed as written.
		o[2356] = "Use {0}({1}%)";
		o[2357] = "{0}({1}%)\u3092\u4f7f\u7528";
		o[2358] = "Close";
		o[2359] = "\u9589\u3058\u308b";
		o[2370] = "We can automatically add all of your music from {0} into iTunes.  All of your music will then be streamed as you play it from iTunes.";
		o[2371] = "{0}\u304b\u3089iTunes\u306b\u3042\u306a\u305f\u306e\u5168\u3066\u306e\u97f3\u697d\u3092\u81ea\u52d5\u7684\u306b\u8ffd\u52a0\u3059\u308b\u3053\u3068\u304c\u3067\u304d\u307e\u3059\u3002\u3042\u306a\u305f\u306e\u5168\u97f3\u697d\u306fiTunes\u304b\u3089\u6f14\u594f\u3059\u308b\u3068\u9806\u756a\u306b\u6d41\u308c\u3066\u884c\u304d\u307e\u3059\u3002";
		o[2374] = "{0} second";
		o[2375] = new String[] {"{0} \u79d2"};
		o[2376] = "Get Embed Code";
		o[2377] = "\u57cb\u3081\u8fbc\u307f\u30b3\u30fc\u30c9\u53d6\u5f97";
		o[2378] = "PB";
		o[2379] = "PB";
		o[2382] = "Nothing changed recently";
		o[2383] = "\u6700\u8fd1\u5909\u66f4\u3055\u308c\u305f\u3082\u306e\u306f\u3042\u308a\u307e\u305b\u3093\u3002";
		o[2390] = "Less hard drive space";
		o[2391] = "\u30cf\u30fc\u30c9\u30c9\u30e9\u30a4\u30d6\u5bb9\u91cf\u3092\u3088\u308a\u5c11\u306a\u304f";
		o[2392] = "Password: ";
		o[2393] = "\u30d1\u30b9\u30ef\u30fc\u30c9:";
		o[2394] = "Complete the following quick steps carefully";
		o[2395] = "\u6ce8\u610f\u3057\u3066\u6b21\u306e\u30af\u30a4\u30c3\u30af\u30b9\u30c6\u30c3\u30d7\u3092\u5b8c\u4e86\u3057\u3066\u4e0b\u3055\u3044\u3002";
		// Matching is case-sensitive. This key is "Ok", so a request for "OK" hashes differently
		// and does not find this entry, even though the stored translation is written "OK".
		o[2398] = "Ok";
		o[2399] = "OK";
		o[2402] = "No linked folders yet. Link a folder to access it on your other computers";
		o[2403] = "\u30ea\u30f3\u30af\u3055\u308c\u305f\u30d5\u30a9\u30eb\u30c0\u306f\u5b58\u5728\u3057\u307e\u305b\u3093\u3002\u4ed6\u306e\u30b3\u30f3\u30d4\u30e5\u30fc\u30bf\u3067\u30a2\u30af\u30bb\u30b9\u3059\u308b\u306b\u306f\u30d5\u30a9\u30eb\u30c0\u3092\u30ea\u30f3\u30af\u3057\u3066\u304f\u3060\u3055\u3044";
		o[2404] = "User";
		o[2405] = "\u30e6\u30fc\u30b6\u30fc";
		o[2408] = "Upgrade";
		o[2409] = "\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9";
		o[2416] = "Embed code:";
		o[2417] = "\u57cb\u3081\u8fbc\u307f\u30b3\u30fc\u30c9:";
		o[2418] = "Calculating number of songs...";
		o[2419] = "\u66f2\u6570\u3092\u8a08\u7b97\u4e2d...";
		o[2420] = "Updating {0}...";
		o[2421] = "{0}\u30a2\u30c3\u30d7\u30c7\u30fc\u30c8\u4e2d...";
		o[2422] = "Discard";
		o[2423] = "\u7834\u68c4";
		o[2424] = "Documents:";
		o[2425] = "\u66f8\u985e:";
		o[2434] = "Importing music to iTunes...";
		o[2435] = "iTunes\u306b\u97f3\u697d\u3092\u30a4\u30f3\u30dd\u30fc\u30c8\u4e2d...";
		o[2438] = "Could not finish wizard";
		o[2439] = "\u30a6\u30a3\u30b6\u30fc\u30c9\u3092\u7d42\u4e86\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002";
		o[2446] = "Privilege";
		o[2447] = "\u7279\u6a29";
		o[2454] = "Download: Idle";
		o[2455] = "\u30c0\u30a6\u30f3\u30ed\u30fc\u30c9: \u505c\u6b62";
		o[2462] = "Version {0}";
		o[2463] = "\u30d0\u30fc\u30b8\u30e7\u30f3{0}";
		o[2464] = "{0} has been deleted.";
		o[2465] = "{0} \u306f\u524a\u9664\u3055\u308c\u307e\u3057\u305f\u3002";
		o[2468] = "We have successfully created your account but there was an error on the server. Please exit {0} and sign in again later.";
		o[2469] = "\u3042\u306a\u305f\u306e\u30a2\u30ab\u30a6\u30f3\u30c8\u4f5c\u6210\u306b\u6210\u529f\u3057\u307e\u3057\u305f\u304c\u3001\u30b5\u30fc\u30d0\u30fc\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002{0}\u3092\u7d42\u4e86\u3057\u3066\u5f8c\u3067\u3082\u3046\u4e00\u5ea6\u30ed\u30b0\u30a4\u30f3\u3057\u3066\u4e0b\u3055\u3044\u3002";
		o[2470] = "Opening iTunes...";
		o[2471] = "iTunes\u3092\u958b\u3044\u3066\u3044\u307e\u3059...";
		o[2472] = "File saving conflict";
		o[2473] = "\u30d5\u30a1\u30a4\u30eb\u4fdd\u5b58\u30b3\u30f3\u30d5\u30ea\u30af\u30c8";
		o[2476] = "Quit";
		o[2477] = "\u7d42\u4e86";
		o[2482] = "Always cache my files";
		o[2483] = "\u30d5\u30a1\u30a4\u30eb\u3092\u5e38\u306b\u30ad\u30e3\u30c3\u30b7\u30e5\u3059\u308b";
		o[2494] = "Pause";
		o[2495] = "\u4e00\u6642\u505c\u6b62";
		o[2500] = "{0} files have been updated";
		o[2501] = "{0}\u30d5\u30a1\u30a4\u30eb\u304c\u66f4\u65b0\u3055\u308c\u307e\u3057\u305f";
		o[2508] = "{0} - Share...";
		o[2509] = "{0} - \u5171\u6709...";
		o[2518] = "Current:";
		o[2519] = "\u73fe\u5728\u4f7f\u7528\u4e2d\u306e\u30c9\u30e9\u30a4\u30d6:";
		o[2520] = "We are now detecting your iTunes settings";
		o[2521] = "\u73fe\u5728iTunes \u8a2d\u5b9a\u3092\u691c\u51fa\u3057\u3066\u3044\u307e\u3059\u3002";
		o[2522] = "You can now start using {0}, here are some things you may want to explore.";
		o[2523] = "{0}\u3092\u4f7f\u7528\u3059\u308b\u6e96\u5099\u304c\u6574\u3044\u307e\u3057\u305f\u3002\u3042\u306a\u305f\u304c\u63a2\u7d22\u3057\u305f\u3044\u3082\u306e\u304c\u3053\u3053\u306b\u3042\u308b\u304b\u3082\u3057\u308c\u307e\u305b\u3093\u3002";
		o[2526] = "example: David Work Laptop.";
		o[2527] = "\u4f8b\uff1a\u30c7\u30a3\u30d3\u30c3\u30c8\u306e\u4ed5\u4e8b\u7528\u30e9\u30c3\u30d7\u30c8\u30c3\u30d7";
		o[2528] = "Downloading {0} file";
		o[2529] = new String[] {" {0}\u30d5\u30a1\u30a4\u30eb\u3092\u30c0\u30a6\u30f3\u30ed\u30fc\u30c9\u4e2d..."};
		o[2536] = "Recently Changed";
		o[2537] = "\u6700\u8fd1\u5909\u66f4\u3055\u308c\u305f\u9805\u76ee";
		o[2542] = "link";
		o[2543] = "\u30ea\u30f3\u30af\u3059\u308b";
		o[2548] = "Cannot Connect to {0}";
		o[2549] = "{0}\u306b\u63a5\u7d9a\u3067\u304d\u307e\u305b\u3093";
		o[2552] = "Click Get Embed Code to enable embedding of this {0}";
		o[2553] = "\u57cb\u3081\u8fbc\u307f\u30b3\u30fc\u30c9\u53d6\u5f97\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u3053\u306e {0} \u306e\u57cb\u3081\u8fbc\u307f\u3092\u6709\u52b9\u306b\u3057\u307e\u3059\u3002";
		o[2556] = "({0} local changes {1})";
		o[2557] = "({0} \u30ed\u30fc\u30ab\u30eb\u5909\u66f4 {1})";
		o[2558] = "Please wait..";
		o[2559] = "\u304a\u5f85\u3061\u4e0b\u3055\u3044...";
		o[2562] = "Are you sure you want to stop sharing {0} with {1}?";
		o[2563] = "\u672c\u5f53\u306b{1}\u3068{0} \u306e\u5171\u6709\u3092\u4e2d\u6b62\u3057\u3066\u3082\u3088\u308d\u3057\u3044\u3067\u3059\u304b?";
		o[2566] = "Add User";
		o[2567] = "\u30e6\u30fc\u30b6\u30fc\u8ffd\u52a0";
		o[2568] = "Change Computer Name Failed";
		o[2569] = "\u30b3\u30f3\u30d4\u30e5\u30fc\u30bf\u540d\u5909\u66f4\u5931\u6557";
		// The <A>…</A> span is part of the key, and the translation keeps a matching span. Any
		// code that locates the linked words must search the translated string for the markers,
		// because their position differs between the two languages.
		o[2578] = "We were unable to link all of your {0} folders.  Please <A>click here</A> to find out why, and to find a solution.";
		o[2579] = "\u3059\u3079\u3066\u306e {0} \u30d5\u30a9\u30eb\u30c0\u3092\u30ea\u30f3\u30af\u3059\u308b\u3053\u3068\u304c\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002<A>\u3053\u3053\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066</A>\u7406\u7531\u3092\u8abf\u3079\u3001\u89e3\u6c7a\u7b56\u3092\u898b\u3064\u3051\u3066\u304f\u3060\u3055\u3044\u3002";
		o[2584] = "Add music from your {0} to iTunes";
		o[2585] = "\u3042\u306a\u305f\u306e{0}\u304b\u3089 iTunes \u306b\u97f3\u697d\u3092\u8ffd\u52a0";
		o[2586] = "Could not aggregate {0} library.";
		o[2587] = "{0} \u30e9\u30a4\u30d6\u30e9\u30ea\u3092\u7d71\u5408\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002";
		o[2588] = "Email: ";
		o[2589] = "E\u30e1\u30fc\u30eb:";
		o[2594] = "No Music folders found.";
		o[2595] = "\u97f3\u697d\u30d5\u30a9\u30eb\u30c0\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3067\u3057\u305f\u3002";
		o[2598] = "Importing playlists...";
		o[2599] = "iTunes\u306b\u30d7\u30ec\u30a4\u30ea\u30b9\u30c8\u3092\u30a4\u30f3\u30dd\u30fc\u30c8\u4e2d...";
		o[2600] = "{0} has been unlinked from {1}";
		o[2601] = "{0} \u306f {1} \u304b\u3089\u30ea\u30f3\u30af\u89e3\u9664\u3055\u308c\u307e\u3057\u305f\u3002";
		o[2604] = "Other";
		o[2605] = "\u305d\u306e\u4ed6";
		o[2606] = "What would you like to do?";
		o[2607] = "\u3069\u3046\u3057\u305f\u3044\u3067\u3059\u304b?";
		o[2610] = "Get links to your files and online photo albums, collaborate on documents with groups of people, or embed files in your blog.";
		o[2611] = "\u3042\u306a\u305f\u306e\u30d5\u30a1\u30a4\u30eb\u3068\u30aa\u30f3\u30e9\u30a4\u30f3\u30d5\u30a9\u30c8\u30a2\u30eb\u30d0\u30e0\u306b\u30ea\u30f3\u30af\u3057\u3066\u3001\u30b0\u30eb\u30fc\u30d7\u306e\u4eba\u9054\u3068\u66f8\u985e\u306e\u5354\u540c\u4f5c\u696d\u3092\u3057\u305f\u308a\u3001\u3042\u306a\u305f\u306e\u30d6\u30ed\u30b0\u306b\u30d5\u30a1\u30a4\u30eb\u3092\u57cb\u3081\u8fbc\u3093\u3060\u308a\u3057\u307e\u3059\u3002";
		o[2612] = "The host/port combination is invalid";
		o[2613] = "\u30db\u30b9\u30c8/\u30dd\u30fc\u30c8\u7d44\u307f\u5408\u308f\u305b\u306f\u7121\u52b9\u3067\u3059\u3002";
		o[2614] = "Remove User";
		o[2615] = "\u30e6\u30fc\u30b6\u30fc\u524a\u9664";
		o[2626] = "TB";
		o[2627] = "TB";
		o[2628] = "Permissions updated";
		o[2629] = "\u8a31\u53ef\u66f4\u65b0\u6e08\u307f";
		o[2630] = "Stop sharing file";
		o[2631] = "\u30d5\u30a1\u30a4\u30eb\u5171\u6709\u4e2d\u6b62";
		o[2634] = "Idle";
		o[2635] = "\u505c\u6b62";
		o[2638] = "An error occurred refreshing your playlists.  Please try again later.";
		o[2639] = "\u30d7\u30ec\u30a4\u30ea\u30b9\u30c8\u306e\u66f4\u65b0\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002\u5f8c\u307b\u3069\u3084\u308a\u76f4\u3057\u3066\u304f\u3060\u3055\u3044\u3002";
		o[2640] = "Please create {0} directly from the linked folder. Click here to go there.";
		o[2641] = "\u30ea\u30f3\u30af\u3055\u308c\u305f\u30d5\u30a9\u30eb\u30c0\u304b\u3089 {0} \u3092\u76f4\u63a5\u4f5c\u6210\u3057\u3066\u304f\u3060\u3055\u3044\u3002\u30ea\u30f3\u30af\u3055\u308c\u305f\u30d5\u30a9\u30eb\u30c0\u306b\u79fb\u52d5\u3059\u308b\u306b\u306f\u3053\u3053\u3092\u30af\u30ea\u30c3\u30af\u3057\u307e\u3059\u3002";
		o[2644] = "Upgrade {0}";
		o[2645] = "{0}\u3092\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u3059\u308b";
		o[2662] = "I have new media to import";
		o[2663] = "\u30a4\u30f3\u30dd\u30fc\u30c8\u3059\u308b\u65b0\u3057\u3044\u30e1\u30c7\u30a3\u30a2\u304c\u3042\u308a\u307e\u3059\u3002";
		o[2664] = "You have new songs and playlists ready to be imported into iTunes.";
		o[2665] = "iTunes \u306b\u30a4\u30f3\u30dd\u30fc\u30c8\u3067\u304d\u308b\u65b0\u3057\u3044\u66f2\u3068\u30d7\u30ec\u30a4\u30ea\u30b9\u30c8\u304c\u3042\u308a\u307e\u3059\u3002";
		o[2668] = "Sharing is just a right click away";
		o[2669] = "\u5171\u6709\u306f\u53f3\u30af\u30ea\u30c3\u30af\u3059\u308b\u3060\u3051\u3067\u3059\u3002";
		o[2694] = "Save your copy and replace {0}'s file. ";
		o[2695] = "\u30b3\u30d4\u30fc\u3092\u4fdd\u5b58\u3057\u3001{0}\u306e\u30d5\u30a1\u30a4\u30eb\u3068\u7f6e\u304d\u63db\u3048\u3066\u4e0b\u3055\u3044\u3002";
		o[2696] = "Successfully sent your message for {0}";
		o[2697] = "{0}\u306e\u30e1\u30c3\u30bb\u30fc\u30b8\u306e\u9001\u4fe1\u306b\u6210\u529f\u3057\u307e\u3057\u305f\u3002";
		// Highest filled key slot is index 2710. The final pair, 2712 and 2713, stays null, which
		// is why getKeys' cursor finishes by stepping from 2712 to 2714 and then reports no more
		// elements.
		o[2710] = "<A>Refresh</A> my playlists now";
		o[2711] = "\u30d7\u30ec\u30a4\u30ea\u30b9\u30c8\u3092\u4eca\u3059\u3050<A>\u66f4\u65b0</A>\u3057\u307e\u3059\u3002";
		// The field is assigned only after every slot has been filled, so the static final
		// reference is set once, to the complete array. The JVM's class-initialization guarantees
		// make that array visible to every thread that later uses the class.
		table = o;
	}
	/**
	 * ResourceBundle.getObject calls this method with a non-null key. A null return is the normal
	 * miss signal: getObject then tries the parent chain and throws MissingResourceException only
	 * if no bundle supplies the key. This method itself throws nothing on a miss.
	 */
	public Object handleGetObject(String key) throws MissingResourceException {
		// Returns null for a key not in the table. A null key would fail inside lookup when its
		// hashCode is taken.
		Object found = lookup(key);
		// A plural entry holds a String[], and element 0 is its only form, consistent with
		// pluralEval always choosing index 0. Example: the key "{0} day" yields the single string
		// stored at index 879, so getString never receives an array and never raises a
		// ClassCastException.
		if (found instanceof String[])
			return ((String[]) found)[0];
		// Plain String values, including the header at index 1, are returned as stored. A null
		// result passes through unchanged as the miss signal.
		return found;
	}
	/**
	 * Lists this table's keys in slot order, not in insertion or alphabetical order, starting with
	 * the empty key at index 0. Each call returns an independent cursor over the shared static
	 * table, so several enumerations can run at once without affecting each other.
	 */
	public Enumeration getKeys() {
		// The Enumeration is raw-typed. Its elements are the String keys returned as Object, so
		// callers must cast them.
		return new Enumeration() {
			// The cursor only ever holds even values, starting at 0 and moving in steps of two, so
			// table[idx] always reads a key slot and never a translation slot.
			private int idx = 0;
			{
				// This instance initializer runs when the cursor is created and moves it to the
				// first non-null key, so hasMoreElements is accurate before the first nextElement
				// call. Index 0 holds the empty key here, so the loop exits at once; it would
				// matter only if slot 0 were empty.
				while (idx < table.length && table[idx] == null)
					idx += 2;
			}
			public boolean hasMoreElements() {
				// Testing the bound is enough: the initializer and nextElement always leave idx
				// either on a filled key slot or at or past table.length. So idx < length means a
				// key is waiting to be returned.
				return (idx < table.length);
			}
			// Precondition: hasMoreElements must be true. Once idx reaches 2714, reading
			// table[idx] throws ArrayIndexOutOfBoundsException.
			public Object nextElement() {
				// Reads the key before advancing, so the returned key is the one hasMoreElements
				// just reported, and the cursor then moves on to the next key.
				Object key = table[idx];
				// Advances in steps of two past empty pairs. Example: after returning the key at
				// 0, the cursor tries 2, finds "Setup finished" and stops. After returning the key
				// at 10, it skips the empty slots 12 through 36 and stops at 38.
				do idx += 2; while (idx < table.length && table[idx] == null);
				return key;
			}
		};
	}
	// Open-addressing hash lookup: keys at even slots, translations at the following odd slot.
	public Object lookup(String msgid) {
		// Clearing the sign bit makes the hash non-negative. Java's % keeps the sign of the
		// dividend, so a negative hash would otherwise produce a negative index. Integer.MIN_VALUE
		// masks to 0, and the empty key also hashes to 0. A null msgid throws NullPointerException
		// here.
		int hash_val = msgid.hashCode() & 0x7fffffff;
		// The home slot's remainder runs from 0 to 1356 and is doubled to an even key index from 0
		// to 2712. Example: a masked hash of 3000 gives 3000 % 1357 = 286, so the first probe
		// reads index 572.
		int idx = (hash_val % 1357) << 1;
		{
			Object found = table[idx];
			// Under open addressing, a stored key occupies the first free slot on its probe path.
			// An empty home slot therefore means no entry exists for this key, and null is
			// returned so handleGetObject can report the miss.
			if (found == null)
				return null;
			// The comparison uses equals on the argument, so the match is exact and
			// case-sensitive. A different key that shares this home slot falls through to the
			// probing loop below.
			if (msgid.equals(found))
				return table[idx + 1];
		}
		// The second hash sets the probe stride. Its remainder runs from 0 to 1354, plus one so it
		// is never zero, and is doubled so it stays even and lands only on key slots; the stride
		// therefore lies in 2..2710. Example: a masked hash of 3000 gives 3000 % 1355 = 290, so
		// the stride is 582.
		int incr = ((hash_val % 1355) + 1) << 1;
		// Loops until it reads an empty key slot or the matching key; there is no visit counter.
		// Each pass moves one stride along the probe path for this key.
		for (;;) {
			// Continuing the example, 572 + 582 = 1154 is the second slot checked.
			idx += incr;
			// Wraps around the array. idx is at most 2712 and the stride at most 2710, so the sum
			// is below 5423, and one subtraction always brings it back into 0..2713. The result
			// stays even. Example: 2500 + 582 = 3082, and 3082 − 2714 = 368.
			if (idx >= 2714)
				idx -= 2714;
			Object found = table[idx];
			// The same stop rule as at the home slot applies here: an empty key slot on the probe
			// path means this key was never stored in the table.
			if (found == null)
				return null;
			// The value slot is idx + 1. Since idx is even and below 2714, that is at most 2713,
			// so the read never runs past the end.
			if (msgid.equals(found))
				return table[idx + 1];
		}
	}
	/**
	 * Returns the parent field inherited from ResourceBundle, which getBundle sets when it chains
	 * this bundle to a less specific one. The result is null when no parent was linked. This adds
	 * a public accessor for a field that is otherwise protected.
	 */
	public ResourceBundle getParent() {
		return parent;
	}
}
