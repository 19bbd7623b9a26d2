/*
 * Supplies Italian text for a ResourceBundle whose keys are the English source strings. Every pair
 * lives in one flat array, built once when the class loads. Each key sits at an even index and its
 * translation at the next odd index, at the slot that lookup's double-hashing probe reaches for
 * that key, so the array's indices and the hash arithmetic must stay in step. A translation is
 * either a String or a two-element String[] holding the singular and plural forms. handleGetObject
 * hands back the first form of an array, pluralEval picks a form index, and get_msgid_plural_table
 * lists the English plural keys. getKeys walks the occupied key slots, and getParent exposes the
 * fallback bundle that ResourceBundle consults when lookup finds nothing.
 */
package com.elrador.i18n;

/**
 * Extends java.util.ResourceBundle directly and overrides only handleGetObject and getKeys. The
 * standard getObject and getString path therefore comes from the superclass, including falling
 * back to the parent bundle and throwing MissingResourceException when no bundle in the chain has
 * the key.
 */
public class Messages_it extends java.util.ResourceBundle {

	/**
	 * Assigned once, at the end of the static initializer, and no shown code writes to it
	 * afterwards. lookup and getKeys both use the literal 2714 as its bound rather than
	 * table.length, so the array length and those constants must change together.
	 */
	private static final Object[] table;
	static {
		// 2714 cells form 1357 key/value slots of two cells each. lookup takes slot numbers modulo
		// 1357 and wraps at 2714, so this size, those constants and the index of every entry below
		// form one unit. Cells never assigned stay null, and a null key cell is the only signal
		// that ends an unsuccessful search.
		Object[] o = new Object[2714];
		// Slot 0 holds the empty-string key. Like any other key it is found through lookup's
		// hashing, and getKeys enumerates it together with the real messages.
		o[0] = "";
		// The header value is a block of newline-separated name/value fields describing the
		// catalog. Its Plural-Forms field states the same two-form rule that pluralEval
		// implements, so the two must agree if either changes.
		o[1] = "Project-Id-Version: ZumoDrive Client 0.981 Italian\nReport-Msgid-Bugs-To: \nPOT-Creation-Date: 2010-08-25 18:07-0700\nPO-Revision-Date: \nLast-Translator: Alex Translator <translator@mail.example>\nLanguage-Team: \nLanguage: \nMIME-Version: 1.0\nContent-Type: text/plain; charset=UTF-8\nContent-Transfer-Encoding: 8bit\nPlural-Forms: nplurals=2; plural=(n != 1)\n";
		// From here on, each even index holds an English msgid and the following odd index its
		// Italian text. The indices jump around because each key sits where its hash places it.
		// The null gaps between them are the empty slots that stop lookup's probe loop.
		o[2] = "Setup finished";
		o[3] = "Installazione completata";
		o[10] = "This may take up to a minute.";
		o[11] = "Il processo potrebbe richiedere fino ad un minuto.";
		// Numbered placeholders such as {0} and {1} are stored verbatim; nothing in this class
		// substitutes arguments. A translation must keep every placeholder its key has, because
		// whatever formats the returned text later sees only the Italian string.
		o[38] = "Link {0} folders to {1}";
		o[39] = "Collega {0} cartelle a {1}";
		o[42] = "Shares removed";
		o[43] = "Elementi condivisi rimossi";
		o[44] = "Sorry for the inconvenience. {0} is not accessible on our server since it is larger than {1}. Please contact support@zumodrive.com to retrieve your file.";
		o[45] = "Siamo spiacenti per l'inconveniente. Non è possibile accedere a {0} sul nostro server poiché supera la dimensione di {1}. Si prega di contattare support@vendor.example per ripristinare il file.";
		// Keys are matched with String.equals, so a key must reproduce the English source exactly,
		// including the double space after the first sentence. The value is free to differ in
		// wording and spacing, since only the key drives lookup.
		o[46] = "Choose the amount of space on your hard drive that you will allow {0} to use for caching.  The more space you allow, the faster you will be able to access your commonly used files.";
		o[47] = "Scegli la quantità di spazio sul tuo disco rigido che desideri attribuire per la cache di {0}. Una maggiore quantità di spazio consentita garantirà una più alta velocità di accesso ai file più comunemente utilizzati.";
		o[50] = "Choose the policy you would like for caching different file types.";
		o[51] = "Scegli le regole da applicare per il caching dei diversi tipi di file.";
		o[62] = "Click Get Link to enable link to this {0}";
		o[63] = "Clicca su Ottieni collegamento per consentire il collegamento a questa {0}";
		o[72] = "Check to cache all of your {0} files on this computer at all times.  Please keep in mind that you will need enough space on your computer to store all of your content.";
		o[73] = "Controllare cache tutti i file {0} su questo computer in qualsiasi momento. Si prega di tenere presente che sarà necessario abbastanza spazio sul tuo computer per memorizzare tutti i contenuti.";
		o[76] = "Tutorial";
		// Values need not be unique. This same Italian word is also stored under the Help key
		// further down; two keys sharing a translation is harmless because lookup never searches
		// by value.
		o[77] = "Guida";
		// The backslash-quote sequences are Java escapes for literal double quotes. The runtime
		// key contains plain quote characters, and the msgid a caller passes must contain them too
		// to match.
		o[84] = "You are running out of space on your computer. You can free up some space by turning off \"Always Cache\" mode on {0}.";
		o[85] = "Spazio su disco in esaurimento. È possibile liberare spazio disattivando la modalità \"Utilizza sempre la cache\" su {0}.";
		o[88] = "Files will be shared";
		o[89] = "I file saranno condivisi";
		o[92] = "Upload complete!";
		o[93] = "Upload completato!";
		o[98] = "Automatically link your music and photos with {0}. Your content will be accessible from all your devices.";
		o[99] = "Collega automaticamente musica e foto con {0}. I tuoi contenuti saranno accessibili da qualsiasi dispositivo in tuo possesso.";
		o[102] = "Sign Up Free";
		o[103] = "Registrati gratuitamente";
		o[104] = "Done";
		o[105] = "Fatto";
		o[110] = "Computer deauthorized";
		o[111] = "Computer deautorizzato";
		o[116] = "Please give a name to this computer";
		o[117] = "Fornisci un nome per questo computer";
		// This key and the plain Next key further down differ only by a suffix. They are separate
		// entries with separate slots and separate translations, and a lookup of one never returns
		// the other.
		o[124] = "Next >";
		o[125] = "Successivo >";
		o[132] = "Applying configuration changes...";
		o[133] = "Modifiche alla configurazione in corso...";
		o[134] = "You have changed this file on another computer before we could save it back.";
		o[135] = "Hai modificato questo file su un altro computer prima che avvenisse il salvataggio.";
		o[140] = "Slower";
		o[141] = "Più lento";
		o[152] = "Download local copy";
		o[153] = "Scarica copia locale";
		o[160] = "Adding a user to the shared {0}";
		o[161] = "Aggiungere un utente al {0} condiviso";
		o[164] = "Not enough space";
		o[165] = "Spazio insufficiente";
		o[168] = "An error occurred while moving your cache directory.  Please free up some more space on {0} and run {1} again to complete the move.";
		o[169] = "Si è verificato un errore nello spostamento della cache. Libera spazio su {0} e riavvia {1} per completare lo spostamento.";
		o[172] = "Drive Letter";
		o[173] = "Lettera di unità";
		o[178] = "To:";
		o[179] = "A:";
		o[188] = "Owner";
		o[189] = "Proprietario";
		o[206] = "Calculating folder sizes...";
		o[207] = "Calcolo in corso delle dimensioni della cartella...";
		o[212] = "{0} files have been updated in the last {1}";
		o[213] = "{0} file sono stati aggiornati negli ultimi {1}";
		o[214] = "Get Link";
		o[215] = "Ottieni collegamento";
		o[218] = "Thank you!";
		o[219] = "Grazie!";
		o[220] = "You can click the status menu icon to open {0}, change settings, or check the transfer status of your files.";
		o[221] = "È possibile cliccare con il tasto destro del mouse sull'icona del menu di stato per avviare {0}, modificare le impostazioni oppure controllare lo stato di trasferimento dei tuoi file.";
		o[228] = "Access your music and photos anywhere";
		o[229] = "Accedi ovunque alla tua musica e alle tue foto";
		o[230] = "Storage";
		o[231] = "Archivio";
		o[244] = "Share";
		o[245] = "Condivisione";
		o[248] = "Storage updated on {0}";
		o[249] = "Archivio aggiornato il {0}";
		o[256] = "Please wait while we retrieve your file structure, this may take a few minutes.";
		o[257] = "Attendi fino al ripristino della struttura del file; questo processo potrebbe richiedere alcuni minuti.";
		o[258] = "Import new songs";
		o[259] = "Importa nuovi brani";
		o[266] = "B";
		o[267] = "B";
		o[268] = "Edit";
		o[269] = "Modifica";
		// First key whose value is an array. The key is the English singular msgid, and its
		// English plural is the first entry returned by get_msgid_plural_table.
		o[270] = "{0} has been unlinked.";
		// Index 0 of the array is the singular Italian form and index 1 the plural. For n = 3,
		// pluralEval returns 1 and selects the folders wording; for n = 1 it returns 0 and selects
		// the first element. handleGetObject returns only element 0, so reaching index 1 requires
		// the raw value from lookup.
		o[271] = new String[] {"Il collegamento a {0} è stato rimosso.",
				"Il collegamento alle cartelle {0} è stato rimosso."};
		o[274] = "Authentication failed, please check your network settings.  If this problem persists, please contact support@zumodrive.com ";
		o[275] = "Autenticazione non riuscita. Controlla le impostazioni di rete. Se continui a riscontrare problemi, contatta l'assistenza a support@vendor.example";
		o[276] = "Shares will be removed";
		o[277] = "Gli elementi condivisi saranno rimossi";
		o[278] = "{0} selected";
		o[279] = "{0} selezionata";
		o[286] = "This item is not on the server, cannot get link";
		o[287] = "L'elemento ricercato non si trova sul server, impossibile ottenere il collegamento";
		o[304] = "Welcome to {0}";
		o[305] = "Benvenuto su {0}";
		o[306] = "Action";
		o[307] = "Azione";
		o[316] = "{0} lets you easily access all your content on this computer by giving you 100GB of secure online storage and backup.";
		o[317] = "{0} ti consente di accedere a tutti i tuoi contenuti su questo computer offrendoti 100GB di archivio e backup sicuri on-line.";
		o[318] = "Automatically detect settings";
		o[319] = "Rileva impostazioni automaticamente";
		o[322] = "You will be able to get a link once this {0} has finished uploading. Try the \"shared {0}\" option in the meanwhile";
		o[323] = "Otterrai un collegamento al termine del caricamento di {0}. Nel frattempo prova l'opzione \"{0} condivisi\"";
		o[326] = "album";
		// Both forms are the same word, yet the array shape is kept. Every plural key thus has a
		// value of the same type, and index 1 exists whenever pluralEval returns 1.
		o[327] = new String[] {"album", "album"};
		o[328] = "We are now uploading your files to {0}.  You will see the {0} icon animate while transfers are in progress.";
		o[329] = "Stiamo caricando i tuoi file su {0}. L'icona {0} si animerà durante il trasferimento di file.";
		o[334] = "Overwrite";
		o[335] = "Sovrascrivi";
		o[338] = "Please wait until {0} has finished calculating folder sizes to continue.";
		o[339] = "Attendi fino a quando {0} non ha finito di calcolare le dimensioni della cartella prima di continuare.";
		o[344] = "Error preparing the file for update";
		o[345] = "Si è verificato un errore durante la preparazione per l'aggiornamento del file";
		o[350] = "Appearance";
		o[351] = "Aspetto";
		o[352] = "{0} is now linked to {1}";
		o[353] = "{0} è ora collegata a {1}";
		o[354] = "{0} has been renamed to {1}";
		o[355] = "{0} è stato rinominato {1}";
		o[368] = "Port:";
		o[369] = "Porta:";
		o[374] = "AutoUpdate failed";
		o[375] = "Aggiornamento automatico non riuscito";
		o[376] = "Retry";
		o[377] = "Riprova";
		o[394] = "A new version of {0} is available";
		o[395] = "È disponibile una nuova versione di {0}";
		o[404] = "Opening {0}";
		o[405] = "Apertura {0} in corso";
		o[408] = "The user who shared this {0} with you has chosen not to allow you to share it. Please contact the user for permission.";
		o[409] = "L'utente che ha deciso di condividere con te questo {0} ha deciso di non concedere la tua condivisione con altri. Contatta l'utente per ottenere l'autorizzazione.";
		o[422] = "Cannot connect to {0} for download";
		o[423] = "Impossibile connettersi a {0} per il download";
		o[424] = "Password:";
		o[425] = "Password:";
		o[426] = "Starting import...";
		o[427] = "Avvio importazione...";
		// Third key with an array value by ascending index. Its English plural, playlists, is
		// correspondingly the third entry of get_msgid_plural_table, which follows that same
		// order.
		o[428] = "playlist";
		o[429] = new String[] {"playlist", "playlist"};
		o[432] = "Could not write to {0} because you are running low on disk space.  {0} requires at least {1} of free space to run.";
		o[433] = "Impossibile completare la scrittura su {0} poiché lo spazio su disco è in esaurimento. {0} richiede almeno {1} di spazio libero per essere eseguito";
		o[434] = "All your files in {0} are accessible from all your computers regardless of how much space it has. Now you can bring all your content with you everywhere.";
		o[435] = "I tuoi file in {0} sono accessibili da tutti i tuoi computer indipendentemente dallo spazio disponibile. Ora puoi portare con te tutti i tuoi contenuti, ovunque tu vada.";
		o[438] = "Disable {0}";
		o[439] = "Disabilita {0}";
		o[440] = "Could not save file";
		o[441] = "Impossibile salvare il file";
		o[444] = "Picasa";
		o[445] = "Picasa";
		o[446] = "Link folder to {0}";
		o[447] = "Collega cartella a {0}";
		// A plain String even though the word has a plural. Only keys listed with an English
		// plural carry a String[] value, so code that expects an array for this key would get a
		// String instead.
		o[448] = "file";
		o[449] = "file";
		o[460] = "Cannot move file";
		o[461] = "Impossibile spostare il file";
		o[470] = "Download";
		o[471] = "Download";
		o[472] = "Computer Name";
		o[473] = "Nome del computer";
		// The trailing space belongs to the key, so a caller passing the sentence without it
		// misses this entry and falls through to the parent bundle. The Italian value omits the
		// space, which has no effect on matching.
		o[474] = "If you have disconnected this drive, please reconnect it and try again. ";
		o[475] = "Se hai disconnesso questa unità, connettila nuovamente e riprova.";
		o[480] = "Failing to do so could cause iTunes to import your music incorrectly, causing playback issues.";
		o[481] = "La mancata operazione potrebbe comportare un'importazione con errori da parte di iTunes, con conseguenti problemi di riproduzione.";
		// Three placeholders. Because they are numbered, a translation could order them
		// differently from the English without changing the key; here the Italian keeps the same
		// order.
		o[482] = "{0} is a subfolder of {1}, which is already linked to {2}.";
		o[483] = "{0} è una sottocartella di {1}, già collegata a {2}.";
		o[490] = "Server does not have versions for this file";
		o[491] = "Il server non possiede alcuna versione di questo file";
		o[494] = "Receiving";
		o[495] = "In ricezione";
		o[514] = "Could not connect to {0} server, please make sure you are connected to the internet";
		o[515] = "Impossibile collegarsi al server {0}, verifica di essere connesso ad Internet";
		o[526] = "Conflict with copy from {0}";
		o[527] = "Conflitto con la copia da {0}";
		o[532] = "Always Cache";
		o[533] = "Utilizza sempre la cache";
		o[542] = "Abort";
		o[543] = "Interrompi";
		o[550] = "{0} contains characters that are not supported in {1}: {2}";
		o[551] = "{0} contiene caratteri non supportati da {1}: {2}";
		o[552] = "Disable Embed Access";
		o[553] = "Disabilita accesso incorporato";
		o[554] = "We're making a few tweaks to make {0} run faster. Meanwhile, please enjoy our {0} Trivia!";
		o[555] = "Stiamo apportando alcune modifiche per rendere {0} più veloce. Nel frattempo, divertiti con il nostro {0} Trivia!";
		o[556] = "Please click here to install the update.";
		o[557] = "Clicca qui per installare l'aggiornamento.";
		o[558] = "Drive letter:";
		o[559] = "Lettera unità:";
		o[562] = "Are you behind a proxy?";
		o[563] = "Ti trovi dietro un proxy?";
		o[564] = "To add music properly:";
		o[565] = "Aggiungere musica correttamente:";
		o[570] = "Uploading {0} file";
		o[571] = new String[] {"Upload di {0} file in corso", "Uploading {0} files"};
		o[578] = "Select folders you would like to link with {0}";
		o[579] = "Seleziona le cartelle che desideri collegare a {0}";
		o[580] = "Copy to clipboard";
		o[581] = "Copia negli appunti";
		o[582] = "All changes you replace will be kept in a previous version of this file.";
		o[583] = "Tutte le modifiche apportate saranno mantenute in una versione precedente di questo file.";
		o[584] = "View online, no download";
		o[585] = "Visualizza soltanto, non scaricare";
		o[588] = "Photo Gallery";
		o[589] = "Galleria fotografica";
		o[590] = "The users you specified will have their shares removed from {0} the next time you connect to the internet";
		o[591] = "Le condivisioni degli utenti specificati saranno rimosse da {0} alla prossima connessione ad Internet";
		o[594] = "Please sign in to your {0} account";
		o[595] = "Accedi al tuo account {0}";
		o[604] = "Name your computer.  You may not use any of the following characters: {0}";
		o[605] = "Rinomina il computer. Non è possibile utilizzare i seguenti caratteri: {0}";
		o[606] = "Settings error";
		o[607] = "Errore nelle impostazioni";
		o[612] = "Another operation requested for this to stop";
		o[613] = "È necessaria un'altra operazione per interrompere questo processo";
		o[618] = "Only files that are smaller than {0} can be preserved on {1}.";
		o[619] = "Solo i file di dimensioni inferiori a {0} possono essere conservati su {1}.";
		o[624] = "A new version of {0} ({1}) is available.";
		o[625] = "È disponibile una nuova versione di {0} ({1}).";
		o[630] = "Conflict with {0}'s copy";
		o[631] = "Conflitto con la copia di {0}";
		o[644] = "Successfully shared {0} with {1}";
		o[645] = "Condivisione di {0} con {1} avvenuta con successo";
		o[646] = "No Document folders found.";
		o[647] = "Nessuna cartella Documenti trovata.";
		o[650] = "Loading file...";
		o[651] = "Caricamento file in corso...";
		o[654] = "Progress";
		o[655] = "Avanzamento";
		o[658] = "Local Storage Size";
		o[659] = "Dimensioni dell'archivio locale";
		o[660] = "Proxy Settings";
		o[661] = "Impostazioni proxy";
		o[672] = "{0}'s";
		o[673] = "Di {0}";
		o[676] = "Save your copy and replace the other file. ";
		o[677] = "Salva la tua copia e sostituisci l'altro file.";
		o[686] = "{0} is a special drive on your computer that is connected to the internet. You can use {0} just like a normal drive. Files you save in {0} are stored securely in the cloud.";
		o[687] = "{0} è un'unità speciale sul tuo computer connessa ad Internet. Puoi utilizzare {0} come un'unità normale. I file salvati su {0} sono archiviati in modo sicuro all'interno della rete a nuvola.";
		o[690] = "Enjoy streaming your music from {0}.";
		o[691] = "Divertiti a riprodurre la tua musica in streaming da {0}.";
		o[692] = "Successfully added music into iTunes!";
		o[693] = "Musica aggiunta con successo su iTunes!";
		o[700] = "Please enter your password to authorize the update.";
		o[701] = "Inserisci la tua password per autorizzare l'aggiornamento.";
		o[702] = "{0} - Authentication failed";
		o[703] = "{0} - Autenticazione non riuscita";
		o[706] = "Privilege:";
		o[707] = "Privilegio:";
		// Adding a placeholder to a source string creates a new key rather than a variant of an
		// old one. This entry and the one with a {1} further down are unrelated slots, each
		// needing its own translation.
		o[708] = "({0} local changes)";
		o[709] = "({0} modifiche locali)";
		o[710] = "Notifications";
		o[711] = "Notifiche";
		o[712] = "Exit";
		o[713] = "Esci";
		o[716] = "View Only";
		o[717] = "Visualizza soltanto";
		o[718] = "Someone";
		o[719] = "Un utente";
		o[728] = "About";
		o[729] = "Informazioni su...";
		o[734] = "Streaming pop-ups";
		o[735] = "Pop-up in streaming";
		o[740] = "Click here if you are behind a corporate firewall";
		o[741] = "Clicca qui se ti trovi dietro un firewall aziendale";
		o[742] = "This computer has been remotely deauthorized, please sign into ZumoDrive again if this is done by mistake";
		o[743] = "Questo computer è stato deautorizzato da remoto; accedi nuovamente a ZumoDrive se ciò è avvenuto erroneamente";
		o[744] = "Don't have an account?";
		o[745] = "Non possiedi un account?";
		o[748] = "Notify me when:";
		o[749] = "Avvisami quando:";
		o[754] = "Message:";
		o[755] = "Messaggio:";
		o[760] = "Files shared";
		o[761] = "File condivisi";
		o[762] = "Streaming {0}";
		o[763] = "{0} in streaming";
		o[768] = "Import all of your new songs and playlists from {0} into your iTunes.";
		o[769] = "Importare tutti i nuovi brani e le nuove playlist da {0} su iTunes.";
		o[770] = "{0} file left to download";
		o[771] = new String[] {"{0} file ancora da scaricare", "{0} file ancora da scaricare"};
		o[778] = "Link to this {0}:";
		o[779] = "Collegamento a {0}:";
		o[782] = "Music and Photo Integration";
		o[783] = "Integrazione musica e foto";
		o[788] = "Add other folder";
		o[789] = "Aggiungi un'altra cartella";
		o[796] = "Apply";
		o[797] = "Applica";
		o[800] = "Disabling this {0} will permanently prevent access to the {1}. ";
		o[801] = "La disattivazione di questo {0} impedirà in modo permanente l'accesso al {1}.";
		o[808] = "{0} is now available.";
		o[809] = "{0} è ora disponibile.";
		o[810] = "Others:";
		o[811] = "Altro:";
		o[814] = "{0} was opened.";
		o[815] = "{0} è stato aperto.";
		o[816] = "Choose which hard drive you would like {0} to use for caching.";
		o[817] = "Seleziona il disco rigido da utilizzare per il caching di {0}.";
		o[828] = "Error selecting folder";
		o[829] = "Si è verificato un errore nella selezione della cartella";
		o[830] = "{0} of {1} used";
		o[831] = "{0} utilizzati su {1}";
		o[836] = "View and download";
		o[837] = "Visualizza e scarica";
		o[848] = "You are almost out of space on {0} ({1} left). Click here to upgrade your storage.";
		o[849] = "Hai quasi esaurito lo spazio su {0} ({1} liberi). Clicca qui per procedere all'upgrade del tuo archivio.";
		o[856] = "Your {0} contains music from your other computer(s).";
		o[857] = "Il tuo {0} contiene musica proveniente dagli altri tuoi computer.";
		o[864] = "{0} - Share - {1}";
		o[865] = "{0} - Condividi - {1}";
		o[868] = "{0} - More";
		o[869] = "{0} - Altro";
		o[870] = "photo";
		o[871] = new String[] {"foto", "foto"};
		o[876] = "Import new iTunes content";
		o[877] = "Importa nuovi contenuti di iTunes";
		// Plural entry with a count placeholder in both forms.
		o[878] = "{0} day";
		// Worked example: for two days pluralEval(2) is 1 and selects the second element; for one
		// day pluralEval(1) is 0 and selects the first. The {0} inside each form is left for the
		// caller to fill; it does not choose the form.
		o[879] = new String[] {"{0} giorno", "{0} giorni"};
		o[882] = "{0}/sec";
		o[883] = "{0}/sec";
		o[886] = "Status page was opened.";
		o[887] = "La pagina di stato è stata aperta.";
		o[890] = "{0} have been updated in the last {1}";
		o[891] = "{0} sono stati aggiornati negli ultimi {1}";
		o[892] = "You may not use any of the following characters: ";
		o[893] = "Non è possibile utilizzare i seguenti caratteri:";
		o[900] = "Never keep local";
		o[901] = "Non mantenere mai in locale";
		o[904] = "KB/s";
		o[905] = "KB/s";
		o[910] = "Link to the photo album:";
		o[911] = "Collegamento all'album fotografico:";
		o[914] = "Estimated Completion: Done";
		o[915] = "Tempo di completamento stimato: fatto";
		// The <A> and </A> tags are plain text to this bundle. The translation keeps the same tag
		// pair around the matching Italian words, because lookup returns the string exactly as
		// stored.
		o[916] = "<A>Re-import</A> your entire music library into iTunes. This might take a little longer.";
		o[917] = "<A>Importa nuovamente</A> la tua libreria musicale completa su iTunes. Il processo potrebbe richiedere un tempo leggermente superiore.";
		o[918] = "{0} has been moved to {1}";
		o[919] = "{0} è stato spostato in {1}";
		o[922] = "Network";
		o[923] = "Rete";
		o[926] = "Awesome!  You can now access your files anywhere using {0}.";
		o[927] = "Perfetto!  Ora puoi accedere ai tuoi file ovunque utilizzando {0}.";
		o[928] = "General";
		o[929] = "Generale";
		o[940] = "New files available on {0}";
		o[941] = "Nuovi file disponibili su {0}";
		o[946] = "Automatically locate your music and photos and link them to {0}.";
		o[947] = "Individua automaticamente musica e foto e collegali a {0}.";
		o[954] = "Previous";
		o[955] = "Precedente";
		o[966] = "Click here to install the update";
		o[967] = "Clicca qui per installare l'aggiornamento";
		o[970] = "File Sync Policies";
		o[971] = "Regole per la sincronizzazione dei file";
		o[980] = "View Change";
		o[981] = "Visualizza modifica";
		o[986] = "Local Storage Drive";
		o[987] = "Unità di archiviazione locale";
		o[994] = "Install {0} update now?";
		o[995] = "Installare aggiornamento a {0} ora?";
		o[996] = "{0} has changed this file before we could save it back.";
		o[997] = "{0} ha modificato questo file prima che avvenisse il salvataggio.";
		o[998] = "Modified: {0}";
		o[999] = "Modificato: {0}";
		o[1002] = "Loading folder structure";
		o[1003] = "Caricamento struttura della cartella";
		// The \n escapes embed a blank line inside both key and value. A caller's msgid must
		// contain the same newline characters at the same places, or equals fails and the entry is
		// not found.
		o[1012] = "{0} will be shut down while it's being updated. It will automatically start after the installation is complete.\n\nClick OK to install the update now.";
		o[1013] = "{0} verrà chiuso durante il suo aggiornamento e sarà riavviato automaticamente al termine dell'installazione.\n\nClicca su OK per installare l'aggiornamento ora.";
		o[1024] = "You do not have enough space in your {0} to link the folders you have selected.";
		o[1025] = "Non disponi di sufficiente spazio su disco nel tuo {0} per collegare le cartelle selezionate.";
		o[1026] = "Desktop";
		o[1027] = "Desktop";
		o[1028] = "free";
		o[1029] = "libero";
		o[1034] = "Rename";
		o[1035] = "Rinomina";
		o[1036] = "Please install the update manually";
		o[1037] = "Si prega di installare l'aggiornamento manualmente";
		o[1038] = "{0} folders are now linked to {1}";
		o[1039] = "{0} cartelle sono ora collegate a {1}";
		o[1042] = "Currently Linked:";
		o[1043] = "Attualmente collegata:";
		o[1046] = "{0} cannot be linked to {1}.  It may exist on a network drive.";
		o[1047] = "{0} non può essere collegata a {1}. È necessario che si trovi su un'unità di rete.";
		o[1050] = "Uploading files";
		o[1051] = "File in upload";
		o[1052] = "Calculating...";
		o[1053] = "Calcolo in corso...";
		o[1058] = "used";
		o[1059] = "utilizzato";
		o[1064] = "Uploading";
		o[1065] = "In upload";
		o[1072] = "Ok to disable the {0} to {1}?";
		o[1073] = "Confermi la disabilitazione di {0} a {1}?";
		o[1082] = "{0} is a system directory and cannot be linked to {1}.";
		o[1083] = "{0} è una cartella di sistema e non può essere collegata a {1}.";
		o[1086] = "Share {0}";
		o[1087] = "Condividi {0}";
		o[1088] = "You can right click this icon to start {0}, change settings, or check the transfer status of your files.";
		o[1089] = "È possibile cliccare con il tasto destro del mouse su questa icona per avviare {0}, modificare le impostazioni oppure controllare lo stato di trasferimento dei tuoi file.";
		o[1092] = "{0} free of {1}";
		o[1093] = "{0} liberi su {1}";
		o[1096] = "iTunes";
		o[1097] = "iTunes";
		o[1100] = "Change local storage drive permanently";
		o[1101] = "Modifica definitivamente l'unità di archiviazione locale";
		o[1108] = "{0} is too large";
		o[1109] = "{0} è troppo grande";
		o[1112] = "embed code";
		o[1113] = "codice incorporato";
		o[1122] = "Folders linked with {0} are accessible from all your other devices.";
		o[1123] = "Le cartelle collegate a {0} sono accessibili da tutti gli altri dispositivi che possiedi.";
		o[1124] = "Input name here";
		o[1125] = "Inserisci il nome qui";
		o[1126] = "Select a folder to be linked to {0}.";
		o[1127] = "Seleziona una cartella da collegare a {0}.";
		o[1128] = "Unlink this folder";
		o[1129] = "Rimuovi collegamento a questa cartella";
		o[1130] = "What is a Shared {0}?";
		o[1131] = "Che cos'è un {0} condiviso?";
		o[1132] = "Embed";
		o[1133] = "Incorpora";
		o[1134] = "Error saving your file metadata to {0}.";
		o[1135] = "Si è verificato un errore durante il salvataggio dei metadati del file su {0}.";
		o[1136] = "Authentication (if required)";
		o[1137] = "Autenticazione (se necessaria)";
		o[1138] = "Select the drive letter you would like {0} to use.";
		o[1139] = "Selezione la lettera di unità che desideri utilizzare con {0}.";
		o[1140] = "Yes";
		o[1141] = "Sì";
		o[1144] = "Choose whether you would like {0} to run when your computer starts up.";
		o[1145] = "Scegli se desideri che {0} venga eseguito all'avvio del computer.";
		o[1146] = "Link";
		o[1147] = "Collegamento";
		o[1158] = "{0} Console";
		o[1159] = "Pannello di controllo di {0}";
		o[1166] = "Status";
		o[1167] = "Stato";
		o[1168] = "Discard any changes you have made.";
		o[1169] = "Annulla le modifiche effettuate.";
		// The key ends in a space, and the entry is plural. The second Italian form corresponds to
		// the English plural listed in get_msgid_plural_table, and both forms keep the trailing
		// space.
		o[1170] = "{0} linked. ";
		o[1171] = new String[] {"{0} collegata. ", "{0} nuove cartella collegate. "};
		o[1176] = "You have new songs ready to be imported into iTunes.";
		o[1177] = "Sono presenti nuovi brani pronti per essere importati su iTunes.";
		o[1184] = "Upload";
		o[1185] = "Upload";
		o[1186] = "{0} millisecond";
		o[1187] = new String[] {"{0} millisecondo", "{0} millisecondi"};
		o[1190] = "Authentication failed.  Please check your email and password and try again.  If you continue to experience problems, contact support at {0}.";
		o[1191] = "Autenticazione non riuscita. Controlla e-mail e password e riprova. Se continui a riscontrare problemi, contatta l'assistenza a {0}.";
		o[1206] = "Don't worry, you can upgrade your account";
		o[1207] = "Nessun problema, puoi effettuare l'upgrade del tuo account";
		o[1216] = "{0} is already linked to {1}.";
		o[1217] = "{0} è già collegata a {1}.";
		o[1232] = "Total Selected:";
		o[1233] = "Totale selezionati:";
		o[1234] = "{0} has been updated.";
		o[1235] = "{0} è stato aggiornato.";
		o[1238] = "Please navigate to the folder you want to link, right click on it, and choose Link folder to {0}";
		o[1239] = "Si prega navigare alla cartella che vorresti collegare, fare un clic destra, e scegliare ‘Collega cartella a {0}’";
		o[1248] = "{0} will be shared the next time you connect to the internet";
		o[1249] = "{0} sarà condiviso al tuo prossimo collegamento ad Internet";
		o[1250] = "Feedback";
		o[1251] = "Feedback";
		o[1254] = "Manual (0 is unthrottled)";
		o[1255] = "Manuale (0 per illimitato)";
		o[1262] = "Tour";
		o[1263] = "Tour";
		o[1268] = "You currently will need {0} (you have {1} available).";
		o[1269] = "Attualmente si avrà bisogno di {0} ({1} che hai a disposizione)";
		o[1276] = "Next";
		o[1277] = "Avanti";
		o[1284] = "Started to install update.";
		o[1285] = "Installazione dell'aggiornamento avviata.";
		o[1286] = "(After applying the settings you will need to restart {0} to change the drive letter.)";
		o[1287] = "(Dopo aver applicato le impostazioni, sarà necessario riavviare {0} per modificare la lettera di unità.)";
		o[1290] = "{0} file left to upload";
		o[1291] = new String[] {"{0} file ancora da caricare", "{0} file ancora da caricare"};
		o[1292] = "Unlink {0} folders";
		o[1293] = "Rimuovi collegamento a {0} cartelle";
		o[1296] = "{0} Notification";
		o[1297] = "Notifica di {0}";
		o[1316] = "We were unable to connect to the {0} service.  Please make sure your are connected to the internet.  You may also experience issues if you are behind a proxy server.  For more help, contact support at {1}.";
		o[1317] = "Non è stato possibile collegarsi al servizio {0}. Assicurati di essere connesso ad Internet. Potresti rilevare alcuni problemi se ti trovi dietro ad un server proxy. Per maggiori dettagli, contatta l'assistenza al {1}.";
		o[1324] = "Cannot complete move because {0} is currently open.  Please close all programs.";
		o[1325] = "Impossibile completare il trasferimento perché {0} è attualmente aperto. Si prega di chiudere tutti i programmi.";
		o[1326] = "Shared {0}";
		o[1327] = "{0} condiviso";
		o[1330] = "{0} was revealed.";
		o[1331] = "{0} è stato rilevato.";
		o[1332] = "Settings";
		o[1333] = "Impostazioni";
		// This key and the bare hour key further down both have String[] values. Their English
		// plurals appear separately in get_msgid_plural_table, in the same ascending-index order
		// as these entries.
		o[1338] = "{0} hour";
		o[1339] = new String[] {"{0} ora", "{0} ore"};
		o[1340] = "No proxy server";
		o[1341] = "Nessun server proxy";
		o[1346] = "{0} ago";
		o[1347] = "{0} fa";
		o[1348] = "Please check your connection and try again.";
		o[1349] = "Si prega di verificare la connessione e riprovare";
		o[1352] = "Are you sure you want to stop sharing {0} with these users?";
		o[1353] = "Sei sicuro di volere interrompere la condivisione di {0} con questi utenti?";
		o[1356] = "Preparing your files";
		o[1357] = "Preparazione dei file in corso";
		o[1358] = "The computer name you entered is invalid.\n\nThe name must not be empty and must not contain any of the following characters: {0}";
		o[1359] = "Il nome del computer immesso non è valido.\n\nIl campo nome non può essere vuoto e non deve contenere i seguenti caratteri: {0}";
		o[1360] = "Linked Folders";
		o[1361] = "Cartelle collegate";
		o[1362] = "Don't show this again";
		o[1363] = "Non mostrare più";
		o[1370] = "View photos";
		o[1371] = "Visualizza foto";
		o[1372] = "Language";
		o[1373] = "Lingua";
		o[1374] = "Console page was opened to settings page.";
		o[1375] = "La pagina del pannello di controllo è stata aperta nella pagina delle impostazioni.";
		o[1380] = "Files updated on {0}";
		o[1381] = "File aggiornati il {0}";
		o[1386] = "I am streaming a file";
		o[1387] = "sto visualizzando un file in streaming";
		o[1390] = "No Photo folders found.";
		o[1391] = "Nessuna cartella Foto trovata.";
		o[1394] = "File Name";
		o[1395] = "Nome del file";
		o[1396] = "{0} have been updated";
		o[1397] = "{0} sono stati aggiornati";
		o[1412] = "Drag files here";
		o[1413] = "Trascina i file qui";
		o[1426] = "Faster";
		o[1427] = "Più veloce";
		o[1428] = "Sync Policy";
		o[1429] = "Regole per la sincronizzazione";
		o[1430] = "Add my {0} library to {1}";
		o[1431] = "Aggiungi la mia cartella {0} a {1}";
		o[1438] = "Privilege of the share";
		o[1439] = "Privilegio della condivisione";
		o[1442] = "We could not connect to our server. If you are connecting through a proxy server please specify the settings";
		o[1443] = "Impossibile connettersi al server. Se stai tentando di connetterti mediante un server proxy, specifica le impostazioni";
		o[1444] = "Would you like to continue showing these pop-ups when you stream files in the future?\n\nTo change your preference in the future, please right click the {0} tray icon and go to Settings...";
		o[1445] = "Desideri continuare a visualizzare questi pop-up in futuro durante lo streaming dei file?\n\nPer modificare le tue preferenze in futuro, fai clic con il tasto destro sull'icona della barra applicazioni di {0} e vai su Impostazioni...";
		o[1454] = "{0} Tray Icon";
		o[1455] = "Icona della barra applicazioni {0}";
		o[1456] = "Upload my iTunes playlists (refreshed hourly)";
		o[1457] = "Carica le mie playlist iTunes (aggiornato ogni ora)";
		o[1460] = "Size";
		o[1461] = "Dimensione";
		o[1462] = "Calculating number of photos...";
		o[1463] = "Calcolo numero di foto in corso...";
		o[1470] = "Error accessing your local storage drive: {0} is no longer available.\n\n";
		o[1471] = "Si è verificato un errore durante l'accesso all'unità di archiviazione locale: {0} non è più disponibile.\n\n";
		o[1472] = "Install Software Update";
		o[1473] = "Installa aggiornamento software";
		o[1476] = "Start";
		o[1477] = "Avvia";
		o[1478] = "< Previous";
		o[1479] = "< Precedente";
		o[1480] = "You have chosen to change the local hard drive that {0} caches files to.  Changing the cache drive will cause {0} to restart and may take some time to complete.  Are you sure you want to continue?";
		o[1481] = "Hai scelto di modificare il disco rigido locale per i file di cache di {0}. Tale modifica richiede il riavvio del computer da parte di {0} e l'operazione potrebbe durare alcuni minuti. Sei sicuro di volere continuare?";
		o[1484] = "Import complete!";
		o[1485] = "Importazione completata!";
		o[1490] = "* Note: only mp3 and aac(m4a,m4p) files will be added";
		o[1491] = "* Nota: saranno aggiunti solo i file mp3 e aac (m4a, m4p)";
		o[1492] = "Faster file access";
		o[1493] = "Accesso ai file più veloce";
		o[1498] = "Change storage drive";
		o[1499] = "Cambia unità di archiviazione";
		o[1500] = "My files have changed";
		o[1501] = "I miei file sono stati modificati";
		o[1502] = "Upgrade Account";
		o[1503] = "Effettua l'upgrade dell'account";
		o[1504] = "Choose which language you would like {0} to display in (requires restart).";
		o[1505] = "Scegli la lingua che vorresti utilizzare per visualizzare {0} (riavvio necessario).";
		o[1508] = "{0} folders have been unlinked from {1}";
		o[1509] = "Il collegamento di {0} cartelle a {1} è stato rimosso";
		o[1520] = "Cancel";
		o[1521] = "Annulla";
		o[1526] = "To change transfer speed, please go to settings.";
		o[1527] = "Per modificare la velocità di trasferimento, accedi alle impostazioni.";
		// A plural key without a placeholder. pluralEval still decides which element fits, but the
		// count itself never appears in the text.
		o[1530] = "hour";
		o[1531] = new String[] {"ora", "ore"};
		o[1532] = "Storage Usage";
		o[1533] = "Utilizzo dell'archivio";
		o[1538] = "Cannot complete copy.  Cannot copy symlinks.";
		o[1539] = "Impossibile completare la copia. Impossibile copiare i symlink.";
		o[1540] = "Certain settings you changed require a restart of {0} to take effect.";
		o[1541] = "Alcune delle impostazioni modificate richiedono il riavvio di {0}.";
		o[1554] = "Proxy Host:";
		o[1555] = "Host proxy:";
		o[1556] = "Sign in";
		o[1557] = "Accedi";
		o[1560] = "Account Successfully Updated";
		o[1561] = "Account aggiornato con successo";
		o[1562] = "You do not have permission to share {0}";
		o[1563] = "Non disponi delle autorizzazione necessarie per condividere {0}";
		o[1566] = "You need {0} of free space on {1} in order to move your {2} cache directory.  Please free up some space and try again.  Would you like to try again now?";
		o[1567] = "Sono necessari {0} di spazio libero su {1} per spostare la cache di {2}. Libera spazio e riprova. Vuoi riprovare ora?";
		o[1570] = "Save the copy from this computer and replace the copy from the other computer. ";
		o[1571] = "Salva la copia da questo computer e sostituisci la copia proveniente dall'altro computer.";
		o[1572] = "Please make sure the copy-files option is unchecked in your iTunes advanced preferences, or the following process could take a very long time.  Continue import process?";
		o[1573] = "Assicurati che l'opzione di copia file sia deselezionata nelle preferenze avanzate di iTunes o il seguente processo potrebbe richiedere una durata davvero lunga. Proseguire con il processo di importazione?";
		o[1574] = "You have new playlists ready to be imported into iTunes.";
		o[1575] = "Sono presenti nuove playlist pronte per essere importare su iTunes.";
		o[1576] = "Scanning for media folders...";
		o[1577] = "Ricerca cartelle multimedia in corso...";
		o[1588] = "Your {0} account is out of space so some files will not be uploaded. Click here to upgrade your storage.";
		o[1589] = "Spazio disponibile insufficiente sul tuo account {0}, alcuni file non saranno pertanto caricati. Clicca qui per procedere all'upgrade del tuo archivio.";
		o[1594] = "Ready";
		o[1595] = "Pronto";
		o[1596] = "Manual proxy setup";
		o[1597] = "Installazione manuale del proxy";
		o[1602] = "Detecting iTunes Settings";
		o[1603] = "Rilevamento impostazioni iTunes in corso";
		o[1604] = "Resume";
		o[1605] = "Riprendi";
		o[1606] = "Would you like to automatically add your music now?";
		o[1607] = "Desideri aggiungere automaticamente la tua musica adesso?";
		o[1608] = "Large files cannot be read from the server";
		o[1609] = "Il server non è in grado di leggere file di grandi dimensioni";
		o[1614] = "\"Always Cache\" mode is on";
		o[1615] = "La modalità \"Utilizza sempre la cache\" è attiva";
		o[1616] = "Open {0}";
		o[1617] = "Apri {0}";
		o[1628] = "month";
		o[1629] = "mese";
		o[1636] = "Cannot connect to server.";
		o[1637] = "Impossibile connettersi al server.";
		o[1638] = "Music:";
		o[1639] = "Musica:";
		o[1640] = "Experience";
		o[1641] = "Impostazioni";
		o[1642] = "Restart {0} to apply your new settings now?";
		o[1643] = "Desideri riavviare {0} per rendere effettive le nuove impostazioni ora?";
		o[1644] = "Cannot complete move.  Please close all programs.";
		o[1645] = "Impossibile completare il trasferimento. Si prega di chiudere tutti i programmi.";
		o[1648] = "Paused";
		o[1649] = "In pausa";
		o[1654] = "Conflict with copy from your other computer";
		o[1655] = "Conflitto con la copia dall'altro computer";
		o[1658] = "{0} now has {1} privileges on {2}";
		o[1659] = "{0} possiede ora {1} privilegi su {2}";
		o[1666] = "Transfer Summary";
		o[1667] = "Riepilogo del trasferimento";
		o[1678] = "Linked folder does not exist";
		o[1679] = "La cartella collegata non esiste";
		o[1680] = "Click here to upgrade:";
		o[1681] = "Clicca qui per effettuare l'upgrade:";
		o[1686] = "Select your iTunes Preferences";
		o[1687] = "Seleziona le tue preferenze iTunes";
		o[1688] = "If you choose ok, {0} will temporarily be used as your local storage drive.";
		o[1689] = "Se confermi, {0} sarà utilizzato temporaneamente come unità di archiviazione locale.";
		o[1690] = "Write failed";
		o[1691] = "Scrittura non riuscita";
		o[1692] = "Moving Cache Directory...";
		o[1693] = "Spostamento cache in corso...";
		o[1698] = "less than 1 minute";
		o[1699] = "meno di 1 minuto";
		o[1704] = "Loading...";
		o[1705] = "Caricamento in corso...";
		o[1710] = "Hybrid Cloud Storage";
		o[1711] = "Hybrid Cloud Storage";
		// The leading space is part of the key. Text built by appending this fragment must be
		// looked up with that space; the stored Italian value starts without one.
		o[1718] = " and {0} more.";
		o[1719] = "e {0} restanti.";
		o[1726] = "Cannot complete move.  Symlinks cannot be moved.";
		o[1727] = "Impossibile completare il trasferimento. I symlink non possono essere spostati.";
		o[1736] = "Support";
		o[1737] = "Assistenza";
		o[1742] = "Successfully removed shares for {0}";
		o[1743] = "Rimozione elementi condivisi riuscita per {0}";
		o[1756] = "ZumoDrive mounted";
		o[1757] = "Il ZumoDrive si monta";
		o[1766] = "Plan Recommended:";
		o[1767] = "Piano consigliato:";
		o[1768] = "Name this computer";
		o[1769] = "Rinomina questo computer";
		o[1770] = "Linked folder {0} does not exist. Please make sure it is accessible.";
		o[1771] = "La cartella collegata {0} non esiste. Accertarsi che sia accessibile.";
		o[1778] = "iTunes Import Wizard";
		o[1779] = "Importazione guidata di iTunes";
		o[1782] = "Transfer Status";
		o[1783] = "Stato del trasferimento";
		o[1796] = "Music";
		o[1797] = "Musica";
		o[1798] = "Add Folder";
		o[1799] = "Aggiungi Cartella";
		o[1800] = "Run on start up";
		o[1801] = "Esegui all'avvio";
		o[1804] = "Prepare iTunes to add your music";
		o[1805] = "Preparare iTunes per l'aggiunta di musica";
		o[1806] = "Could not connect to server";
		o[1807] = "Impossibile connettersi al server";
		o[1816] = "Please authorize the update when asked.";
		o[1817] = "Autorizza l'aggiornamento quando richiesto.";
		// Unit labels map to identical text. They are stored anyway so that lookup finds a value
		// in this bundle instead of falling back to the parent.
		o[1820] = "GB";
		o[1821] = "GB";
		o[1842] = "Transfer Speed";
		o[1843] = "Velocità di trasferimento";
		o[1848] = "{0} Web Access";
		o[1849] = "Accesso al sito web {0}";
		o[1852] = "{0} is a symlink and cannot be linked to {1}.";
		o[1853] = "{0} è un symlink e non può essere collegato a {1}.";
		o[1854] = "Downloading music metadata...";
		o[1855] = "Download dei metadati musicali in corso...";
		o[1858] = "Ignore";
		o[1859] = "Ignora";
		o[1862] = "{0} minute";
		// The caller must give pluralEval the count: 1 minute yields index 0 and 2 minutes index
		// 1. Nothing in this class reads the {0} argument to decide the form.
		o[1863] = new String[] {"{0} minuto", "{0} minuti"};
		o[1864] = "Updating ZumoDrive to {0}";
		o[1865] = "Aggiornamento di ZumoDrive su {0} in corso";
		o[1866] = "Free {0} day trial";
		o[1867] = "Prova gratuita di {0} giorni";
		o[1868] = "Error while getting {0} to the file. Please try again later.";
		o[1869] = "Si è verificato un errore nell'acceso di {0} al file. Riprova più tardi.";
		o[1874] = "{0} of {1} songs added to playlist: {2}";
		o[1875] = "{0} di {1} brani aggiunti alla playlist: {2}";
		o[1880] = "Scan For Content";
		o[1881] = "Ricerca Contenuti";
		o[1884] = "Message sent";
		o[1885] = "Messaggio inviato";
		o[1902] = "Link a folder";
		o[1903] = "Collega una cartella";
		o[1906] = "Try Again";
		o[1907] = "Riprova";
		o[1912] = "Error accessing local storage drive";
		o[1913] = "Si è verificato un errore di accesso all'unità di archiviazione locale";
		o[1920] = "Share files easily";
		o[1921] = "Condividi i file in modo semplice";
		o[1922] = "View and edit";
		o[1923] = "Visualizza e modifica";
		o[1924] = "A new {0} will be generated if this is enabled again.\n\n";
		o[1925] = "In caso di riattivazione, sarà creato un nuovo {0}.\n\n";
		o[1930] = "Preparing the iTunes Import Wizard";
		o[1931] = "Avvio dell'importazione guidata di iTunes";
		o[1932] = "Photos:";
		o[1933] = "Foto:";
		o[1942] = "Upload: ";
		o[1943] = "Upload: ";
		o[1944] = "{0} month";
		o[1945] = new String[] {"{0} mese", "{0} mesi"};
		o[1946] = "{0} of {1} songs imported...";
		o[1947] = "{0} di {1} brani importati...";
		o[1948] = "Automatic";
		o[1949] = "Auto";
		o[1958] = "You need at least {0} of free space on {1} in order to move your {2} cache directory.  Please free up some space and try again.  Would you like to try again now?";
		o[1959] = "Sono necessari almeno {0} di spazio libero su {1} per spostare la cache di {2}. Libera spazio e riprova. Vuoi riprovare ora?";
		o[1972] = "folder";
		o[1973] = "cartella";
		o[1976] = "Select folders to link to {0}";
		o[1977] = "Seleziona cartelle da collegare a {0}";
		o[1984] = "You need an internet connection to set up {0}.";
		o[1985] = "È necessaria una connessione ad Internet per installare {0}.";
		o[1986] = "Subject:";
		o[1987] = "Oggetto:";
		o[1990] = "Help";
		o[1991] = "Guida";
		o[1994] = "Have your content everywhere";
		o[1995] = "Porta ovunque con te i tuoi contenuti";
		o[1996] = "ZumoDrive is mounted at {0}. This may be different from the standard location";
		o[1997] = "Il ZumuDrive si monta nella posizione: {0} . É possibile che questo non e’ la posizione normale.";
		o[2000] = "Download: ";
		o[2001] = "Download: ";
		o[2010] = "Importing playlist changes to iTunes...";
		o[2011] = "Importazione modifiche alla playlist su iTunes in corso...";
		o[2048] = "Error";
		o[2049] = "Errore";
		o[2062] = "Setup error";
		o[2063] = "Errore d'installazione";
		o[2066] = "You do not have permission to save {0} in {1}";
		o[2067] = "Non disponi delle autorizzazioni necessarie per salvare {0} in {1}";
		o[2068] = "KB";
		o[2069] = "KB";
		o[2070] = "Estimated Completion: ";
		o[2071] = "Tempo di completamento stimato:";
		o[2080] = "Finish";
		o[2081] = "Termina";
		o[2082] = "Upload: Idle";
		o[2083] = "Upload: inattivo";
		o[2084] = "Cannot move {0} to {1}.";
		o[2085] = "Non è posibile spostare {0} a {1}";
		o[2088] = "Pictures:";
		o[2089] = "Immagini:";
		o[2102] = "By choosing to download a local copy, you are telling {0} to temporarily download the file for offline use.  Would you like to continue?";
		o[2103] = "Scegliendo di scaricare una copia locale, consenti a {0} di procedere al download temporaneo del file per il suo utilizzo offline. Desideri continuare?";
		o[2106] = "Successfully shared {0} with {1} recipients";
		o[2107] = "Condivisione di {0} con {1} destinatari avvenuta con successo";
		o[2108] = "Username:";
		o[2109] = "Nome utente:";
		// pluralEval(0) is 1, so a count of zero years uses the second element, the same choice as
		// for any count other than one.
		o[2110] = "{0} year";
		o[2111] = new String[] {"{0} anno", "{0} anni"};
		o[2118] = "Start up";
		o[2119] = "Avvia";
		o[2120] = "{0} - Offline for ";
		o[2121] = "{0} - Offline per";
		o[2136] = "A new update is available";
		o[2137] = "È disponibile un nuovo aggiornamento";
		o[2138] = "Use grayscale menu bar icon";
		o[2139] = "Utilizza l'icona della barra dei menu";
		o[2150] = "Bring your files everywhere";
		o[2151] = "Porta ovunque i tuoi file";
		o[2174] = "View online";
		o[2175] = "Visualizza on-line";
		o[2180] = "over";
		o[2181] = "restante";
		o[2188] = "Always keep local";
		o[2189] = "Mantieni sempre in locale";
		o[2190] = "An error occurred while trying to apply the wizard settings: ";
		o[2191] = "Si è verificato un errore nel tentativo di applicare le impostazioni dell'installazione guidata";
		o[2192] = "MB";
		o[2193] = "MB";
		o[2200] = "Conflict with another copy";
		o[2201] = "Conflitto con un'altra copia";
		o[2204] = "iPhoto";
		o[2205] = "iPhoto";
		o[2210] = "In Advanced tab, uncheck copy files";
		o[2211] = "Nella tabella Impostazioni avanzate, deseleziona copia file";
		o[2212] = "Import Into iTunes";
		o[2213] = "Importa su iTunes";
		o[2214] = "Error getting chunk";
		o[2215] = "Si è verificato un errore durante il recupero del chunk";
		o[2216] = "iTunes Playlists";
		o[2217] = "Playlist iTunes";
		o[2222] = "Add music & photos to {0}";
		o[2223] = "Aggiungi musica & foto a {0}";
		o[2224] = "Advanced";
		o[2225] = "Impostazioni avanzate";
		o[2230] = "However, we were unable to update storage information for this computer.  We will try again in a few minutes.";
		o[2231] = "Tuttavia, non è stato possibile aggiornare le informazioni di archivio per questo computer. Sarà effettuato un nuovo tentativo nei prossimi minuti.";
		o[2244] = "No Other folders found.";
		o[2245] = "Nessuna cartella Altro trovata.";
		o[2250] = "Streaming {0} file...";
		o[2251] = new String[] {"{0} file in streaming...", "{0} file in streaming..."};
		o[2252] = "Please specify proxy settings";
		o[2253] = "Si prega di specificare le impostazioni proxy";
		o[2260] = "Other:";
		o[2261] = "Altro:";
		o[2262] = "Me";
		o[2263] = "Io";
		o[2264] = "Moving Cache Directory";
		o[2265] = "Spostare la cache...";
		o[2274] = "Linking folder {0} unsuccessful ";
		o[2275] = "Creazione del collegamento alla cartella {0} non riuscito";
		o[2284] = "Signing in...";
		o[2285] = "Accesso in corso...";
		o[2290] = "Access from browser";
		o[2291] = "Accedi dal browser";
		o[2292] = "Disable Link";
		o[2293] = "Disabilita collegamento";
		o[2296] = "Your playlists have been refreshed and uploaded.";
		o[2297] = "Le tue playlist sono state aggiornate e caricate.";
		o[2298] = "Save your copy of the file with a new name: {0}";
		o[2299] = "Salva la copia del file con un nuovo nome: {0}";
		o[2304] = "Cannot create file";
		o[2305] = "Impossibile creare il file";
		o[2306] = "Documents";
		o[2307] = "Documenti";
		o[2320] = "Remove selected user from the shared {0}";
		o[2321] = "Rimuovi l'utente selezionato dal {0} condiviso";
		o[2326] = "Save the copy from this computer and replace the copy from {0}. ";
		o[2327] = "Salva la copia da questo computer e sostituisci la copia da {0}.";
		// The seventeenth String[] value by index. songs is correspondingly the seventeenth entry
		// of get_msgid_plural_table, which is the only link between the two.
		o[2328] = "song";
		o[2329] = new String[] {"brano", "brani"};
		o[2334] = "{0} Excluded Folders";
		o[2335] = "{0} cartelle escluse";
		o[2344] = "No";
		o[2345] = "No";
		o[2346] = "Free";
		o[2347] = "Libero";
		o[2356] = "Use {0}({1}%)";
		o[2357] = "Utilizzo {0}({1}%)";
		o[2358] = "Close";
		o[2359] = "Chiudi";
		o[2370] = "We can automatically add all of your music from {0} into iTunes.  All of your music will then be streamed as you play it from iTunes.";
		o[2371] = "È possibile aggiungere automaticamente la tua musica da {0} su iTunes. Tutta la tua musica sarà riprodotta in streaming durante l'esecuzione da iTunes.";
		o[2374] = "{0} second";
		o[2375] = new String[] {"{0} secondo", "{0} secondi"};
		o[2376] = "Get Embed Code";
		o[2377] = "Ottieni codice incorporato";
		o[2378] = "PB";
		o[2379] = "PB";
		o[2382] = "Nothing changed recently";
		o[2383] = "Nessuna modifica recente";
		o[2390] = "Less hard drive space";
		o[2391] = "Minor spazio sul disco rigido";
		// Differs from the earlier Password: key only by a trailing space. The two keys occupy
		// separate slots, and each must be looked up with its exact text.
		o[2392] = "Password: ";
		o[2393] = "Password: ";
		o[2394] = "Complete the following quick steps carefully";
		o[2395] = "Completa attentamente le fasi che seguono";
		o[2398] = "Ok";
		o[2399] = "Ok";
		o[2402] = "No linked folders yet. Link a folder to access it on your other computers";
		o[2403] = "Non è stata ancora collegata alcuna cartella. Collega una cartella cui accedere dagli altri tuoi computer";
		o[2404] = "User";
		o[2405] = "Utente";
		o[2408] = "Upgrade";
		o[2409] = "Upgrade";
		o[2416] = "Embed code:";
		o[2417] = "Codice incorporato:";
		o[2418] = "Calculating number of songs...";
		o[2419] = "Calcolo numero dei brani in corso...";
		o[2420] = "Updating {0}...";
		o[2421] = "Aggiornamento di {0} in corso...";
		o[2422] = "Discard";
		o[2423] = "Annulla";
		o[2424] = "Documents:";
		o[2425] = "Documenti:";
		o[2434] = "Importing music to iTunes...";
		o[2435] = "Importazione musica su iTunes in corso...";
		o[2438] = "Could not finish wizard";
		o[2439] = "Impossibile completare l'installazione guidata";
		o[2446] = "Privilege";
		o[2447] = "Privilegio";
		o[2454] = "Download: Idle";
		o[2455] = "Download: inattivo";
		o[2462] = "Version {0}";
		o[2463] = "Versione {0}";
		o[2464] = "{0} has been deleted.";
		o[2465] = "{0} è stato eliminato.";
		o[2468] = "We have successfully created your account but there was an error on the server. Please exit {0} and sign in again later.";
		o[2469] = "La creazione del tuo account è avvenuta con successo, tuttavia si è verificato un errore sul server. Esci da {0} e accedi più tardi.";
		o[2470] = "Opening iTunes...";
		o[2471] = "Apertura iTunes in corso...";
		o[2472] = "File saving conflict";
		o[2473] = "Conflitto nel salvataggio del file";
		o[2476] = "Quit";
		o[2477] = "Termina";
		o[2482] = "Always cache my files";
		o[2483] = "Utilizza sempre la cache per i miei file";
		o[2494] = "Pause";
		o[2495] = "Pausa";
		o[2500] = "{0} files have been updated";
		o[2501] = "{0} file sono stati aggiornati";
		o[2508] = "{0} - Share...";
		o[2509] = "{0} - Condividi...";
		o[2518] = "Current:";
		o[2519] = "Attuale:";
		o[2520] = "We are now detecting your iTunes settings";
		o[2521] = "Il sistema sta ora rilevando le tue impostazioni iTunes";
		o[2522] = "You can now start using {0}, here are some things you may want to explore.";
		o[2523] = "Puoi ora iniziare ad utilizzare {0}, ecco alcune caratteristiche da esplorare.";
		o[2526] = "example: David Work Laptop.";
		o[2527] = "esempio: pc portatile lavoro Davide.";
		o[2528] = "Downloading {0} file";
		o[2529] = new String[] {"Download {0} file in corso", "Downloading {0} files"};
		o[2536] = "Recently Changed";
		o[2537] = "Modificato recentemente";
		o[2542] = "link";
		o[2543] = "collegamento";
		o[2548] = "Cannot Connect to {0}";
		o[2549] = "Impossibile connettersi a {0}";
		o[2552] = "Click Get Embed Code to enable embedding of this {0}";
		o[2553] = "Clicca su Ottieni codice incorporato per consentire l'integrazione di questa {0}";
		// Two-placeholder form of the local-changes message. It is found only when the caller's
		// msgid includes the {1} and the spacing exactly as written.
		o[2556] = "({0} local changes {1})";
		o[2557] = "({0} modifiche locali {1})";
		o[2558] = "Please wait..";
		o[2559] = "Si prega di attendere...";
		o[2562] = "Are you sure you want to stop sharing {0} with {1}?";
		o[2563] = "Sei sicuro di volere interrompere la condivisione di {0} con {1}?";
		o[2566] = "Add User";
		o[2567] = "Aggiungi utente";
		o[2568] = "Change Computer Name Failed";
		o[2569] = "Modifica al nome del computer non riuscita";
		o[2578] = "We were unable to link all of your {0} folders.  Please <A>click here</A> to find out why, and to find a solution.";
		o[2579] = "Non è stato possibile collegare tutte le tue cartelle {0}. <A>Clicca qui</A> per scoprire la causa e trovare una soluzione.";
		o[2584] = "Add music from your {0} to iTunes";
		o[2585] = "Aggiungi musica dal tuo {0} su iTunes";
		o[2586] = "Could not aggregate {0} library.";
		o[2587] = "Impossibile unire la libreria {0}.";
		o[2588] = "Email: ";
		o[2589] = "E-mail: ";
		o[2594] = "No Music folders found.";
		o[2595] = "Nessuna cartella Musica trovata.";
		o[2598] = "Importing playlists...";
		o[2599] = "Importazione playlist in corso...";
		o[2600] = "{0} has been unlinked from {1}";
		o[2601] = "Il collegamento di {0} a {1} è stato rimosso";
		o[2604] = "Other";
		o[2605] = "Altro";
		o[2606] = "What would you like to do?";
		o[2607] = "Cosa desideri fare?";
		o[2610] = "Get links to your files and online photo albums, collaborate on documents with groups of people, or embed files in your blog.";
		o[2611] = "Ottieni collegamenti ai tuoi file e album fotografici on-line, lavora su documenti con altre persone o incorpora file nel tuo blog.";
		o[2612] = "The host/port combination is invalid";
		o[2613] = "La combinazione host/porta non è valida";
		o[2614] = "Remove User";
		o[2615] = "Rimuovi utente";
		o[2626] = "TB";
		o[2627] = "TB";
		o[2628] = "Permissions updated";
		o[2629] = "Autorizzazioni aggiornate";
		o[2630] = "Stop sharing file";
		o[2631] = "Interrompi condivisione file";
		o[2634] = "Idle";
		o[2635] = "Inattivo";
		o[2638] = "An error occurred refreshing your playlists.  Please try again later.";
		o[2639] = "Si è verificato un errore nell'aggiornamento delle tue playlist. Riprova più tardi.";
		o[2640] = "Please create {0} directly from the linked folder. Click here to go there.";
		o[2641] = "Crea {0} direttamente dalla cartella collegata. Clicca qui per accedervi.";
		o[2644] = "Upgrade {0}";
		o[2645] = "Effettua l'upgrade di {0}";
		o[2662] = "I have new media to import";
		o[2663] = "Devo importare nuovo contenuto multimediale";
		o[2664] = "You have new songs and playlists ready to be imported into iTunes.";
		o[2665] = "Sono presenti nuovi brani e nuove playlist pronte per essere importate su iTunes.";
		o[2668] = "Sharing is just a right click away";
		o[2669] = "Per condividere basta un clic";
		o[2694] = "Save your copy and replace {0}'s file. ";
		o[2695] = "Salva la tua copia e sostituisci il file di {0}.";
		o[2696] = "Successfully sent your message for {0}";
		o[2697] = "Invio messaggio riuscito per {0}";
		// Last occupied key slot. Cells 2712 and 2713 stay null, so getKeys, after returning this
		// key, steps to 2712, finds it empty and stops at 2714.
		o[2710] = "<A>Refresh</A> my playlists now";
		o[2711] = "<A>Aggiorna</A> le mie playlist ora";
		// The filled array is published only after every cell is set. Class initialization runs
		// this block once, before any method can read table.
		table = o;
	}

	/**
	 * Builds a new array of the 19 English plural msgids on every call, so a caller can alter the
	 * result without affecting later calls. The entries are listed in the same order as the
	 * String[] values in table by ascending index, from the unlinked-folders entry to the
	 * downloading entry. Nothing here pairs a plural with its singular key; that shared order is
	 * the only correspondence.
	 */
	public static final String[] get_msgid_plural_table() {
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
"Downloading {0} files"
		};
	}

	// Open-addressing table of key/value pairs, probed with double hashing.
	public Object lookup(final java.lang.String msgid) {
		// Masking with 0x7fffffff clears the sign bit, so hash_val is never negative and both
		// remainders below stay in range (0..1356 and 0..1354). A negative hashCode such as -5
		// becomes 2147483643. A null msgid throws NullPointerException at this call.
		int hash_val = msgid.hashCode() & 0x7fffffff;
		// The home slot is hash_val modulo the 1357 slots, doubled because each slot spans two
		// cells, which always gives an even key index. Example: hash_val 3000 gives 3000 % 1357 =
		// 286 and idx 572, so table[572] is compared first, and on a match table[573] is returned.
		int idx = (hash_val % 1357) << 1;
		{
			Object found = table[idx];
			// An empty home slot means absent at once. This is correct only if every key sits on
			// its own probe path before any null slot, which the indices in the static block must
			// preserve.
			if (found == null)
				return null;
			// The stored key is the receiver-side argument to equals. Key cells hold only Strings,
			// and String.equals compares contents, so two distinct but equal String objects still
			// match.
			if (msgid.equals(found))
				return table[idx + 1];
		}
		// The step size comes from a second remainder, taken modulo 1355, plus one so it is never
		// zero, then doubled to keep indices even. For hash_val 3000: 3000 % 1355 = 290, and (290
		// + 1) << 1 = 582. Keys that share a home slot can get different steps, which spreads
		// their probe paths apart.
		int incr = ((hash_val % 1355) + 1) << 1;
		// The loop has no bound of its own. It ends only on a match or on a null key cell, so the
		// table must keep empty slots that every probe path reaches.
		for (;;) {
			idx += incr;
			// Subtracting the length once is enough, because idx is below 2714 and incr is at most
			// 2710, so their sum is below 5424; the result also stays even. Continuing the
			// example, after 572 the probes visit 1154, 1736 and 2318, then 2900 wraps to 186.
			if (idx >= 2714)
				idx -= 2714;
			Object found = table[idx];
			if (found == null)
				return null;
			// The value cell is returned as stored, which may be a String or a String[]. Unlike
			// handleGetObject, lookup does not reduce an array to its first element.
			if (msgid.equals(found))
				return table[idx + 1];
		}
	}
	/**
	 * Maps a count to a form index under the two-form rule in the header. A count of 1 gives 0
	 * (singular); every other value, including 0 and negatives, gives 1. For example,
	 * pluralEval(1) is 0, while pluralEval(0) and pluralEval(7) are 1, matching positions 0 and 1
	 * of the String[] values in table.
	 */
	public static long pluralEval(long n) {
		  return (n != 1) ? 1 : 0;
		}

	/**
	 * Called by ResourceBundle.getObject and getString. Returning null makes the superclass try
	 * the parent bundle and, if no bundle has the key, throw MissingResourceException. Because
	 * plural entries come back as their element 0, getString on a plural key receives a String
	 * rather than failing on a String[] cast.
	 */
	@Override
	public Object handleGetObject(final java.lang.String msgid) throws java.util.MissingResourceException {
		// lookup may yield null, a String or a String[]; only the array case needs conversion.
		Object value=lookup(msgid);
		// instanceof is false for null, so a missing key falls to the else branch and null is
		// returned unchanged for the superclass to handle.
		if (value instanceof String[]) {
			return ((String[])value)[0];
		} else
		return value;
	}

	/**
	 * Enumerates the key cells of table in array order, which follows hash placement rather than
	 * any ordering of the messages. It includes the empty header key and draws only on this
	 * bundle's own table.
	 */
	@Override
	public java.util.Enumeration<java.lang.String> getKeys() {
		// Each call creates an independent enumeration with its own cursor, so several
		// enumerations can walk the shared array at the same time without affecting one another.
		return new java.util.Enumeration<java.lang.String>() {
			// idx always points at the next non-null key cell, or equals 2714 once none remain. It
			// moves in steps of two, so it never lands on a value cell.
			private int idx = 0;
			{
				// The instance initializer skips any leading empty slots, so hasMoreElements is
				// correct before the first nextElement call. With slot 0 occupied, idx simply
				// stays 0.
				while (idx < 2714 && table[idx] == null)
					idx += 2;
			}
			@Override
			public boolean hasMoreElements() {
				// Because idx is kept on an occupied key cell or at the end, this comparison alone
				// decides whether another key remains.
				return (idx < 2714);
			}
			@Override
			public java.lang.String nextElement() {
				// Reads the current key before advancing. The cast to String holds because even
				// cells hold only msgids.
				java.lang.String key = (java.lang.String) table[idx];
				// The do-while steps past the key just returned at least once, then over any null
				// slots, so the cursor again rests on the next key or on 2714 for the following
				// call.
				do
					idx += 2;
				while (idx < 2714 && table[idx] == null);
				return key;
			}
		};
	}

	/**
	 * Public accessor for ResourceBundle's protected parent field, which setParent or the
	 * getBundle loading chain fills. It returns null when no fallback bundle has been set.
	 */
	public java.util.ResourceBundle getParent() {
		return parent;
	}
}
