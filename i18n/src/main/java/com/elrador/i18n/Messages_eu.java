/*
 * Supplies a fixed message catalog to the standard ResourceBundle lookup, mapping each English
 * message key to its translated text. A static block fills one Object array as an open-addressed
 * hash table: each key goes in an even slot and its translation in the odd slot right after it.
 * findInTable walks the same hash-and-step sequence to find a key. lookup and handleGetObject both
 * read through findInTable, and handleGetObject reduces two-form plural entries to their singular
 * form. pluralEval picks which form a count needs, and getKeys walks the filled key slots in
 * ascending slot order. The table is private and written only in the static initializer, so after
 * class initialization every method only reads it.
 */
package com.elrador.i18n;

import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Acts as a ResourceBundle by answering its two abstract hooks, handleGetObject and getKeys, from
 * the static table. ResourceBundle.getObject calls handleGetObject first. When that returns null,
 * getObject asks the parent bundle and throws MissingResourceException only if no bundle in the
 * chain has the key.
 */
public class Messages_eu extends ResourceBundle {
	/**
	 * Holds 1357 two-slot entries, since 1357 × 2 = 2714. Slot 2k holds a key and slot 2k+1 holds
	 * its translation, either a String or, for plural messages, a String[] of forms. A null key
	 * slot marks an unused entry and ends every probe that reaches it. The length is fixed, so a
	 * new pair can only go into a free even slot on its key's probe path in findInTable.
	 */
	private static final Object table[] = new Object[2714];

	static {
		// Slot 0 holds the empty key, and its value in slot 1 is the catalog header rather than a
		// user message. As a result, getKeys reports the empty string as a key, and
		// handleGetObject returns the header text for it.
		table[0] = "";
		// In the header, the Plural-Forms line declares two forms chosen by n != 1, the same rule
		// pluralEval applies. Every String[] value stored below has exactly two elements: index 0
		// is used for a count of exactly 1 and index 1 for any other count.
		table[1] = "Project-Id-Version: ZumoDrive Client 0.981 Latin American Spanish\nReport-Msgid-Bugs-To: \nPOT-Creation-Date: 2010-08-25 18:07-0700\nPO-Revision-Date: 2010-08-25 18:11-0800\nLast-Translator: Alex Sample <translator@translator.example>\nLanguage-Team: LA Spanish <translator@translator.example>\nLanguage: \nMIME-Version: 1.0\nContent-Type: text/plain; charset=UTF-8\nContent-Transfer-Encoding: 8bit\nPlural-Forms: nplurals=2; plural=(n != 1);\n";
		// Each pair sits at the slot its key's hashCode probes to, not at a running position, so
		// the indices jump; slots 4 to 9, for example, stay null. If a pair is moved to another
		// slot without repeating the probe walk, findInTable stops at a null or a different key
		// first and never reaches it. Setting a key slot back to null can also cut off any later
		// key whose probe path passed through that slot.
		table[2] = "Setup finished";
		table[3] = "Configuraci\u00f3n finalizada";
		// Keys are matched with String.equals on the full text, so the English text's punctuation,
		// spacing and case must match exactly. A caller passing the same sentence without the
		// final period gets null from lookup.
		table[10] = "This may take up to a minute.";
		table[11] = "Esto puede tardar un minuto.";
		// Placeholders such as {0} and {1} appear in both the key and its translation, so the same
		// arguments a caller supplies can fill the translated text. The key text itself, braces
		// included, is what findInTable hashes and compares.
		table[38] = "Link {0} folders to {1}";
		table[39] = "Conectar {0} carpetas a {1}";
		table[42] = "Shares removed";
		table[43] = "Archivos compartidos eliminados";
		// Whole sentences are single keys. Changing any character of the English wording changes
		// its hashCode and therefore the slot the pair has to occupy.
		table[44] = "Sorry for the inconvenience. {0} is not accessible on our server since it is larger than {1}. Please contact support@zumodrive.com to retrieve your file.";
		table[45] = "Sentimos las molestias. No se puede acceder a {0} en nuestro servidor porque su tama\u00f1o es mayor de {1}. Por favor, escribe a support@helpdesk.example para recuperar tu archivo.";
		// The double space after "caching." is part of the key. Collapsing it to one space yields
		// a different string that no longer matches this slot.
		table[46] = "Choose the amount of space on your hard drive that you will allow {0} to use for caching.  The more space you allow, the faster you will be able to access your commonly used files.";
		table[47] = "Selecciona la cantidad de espacio de tu disco duro que dejar\u00e1s que {0} use como cach\u00e9. Cuanto m\u00e1s espacio dejes, m\u00e1s r\u00e1pido podr\u00e1s acceder a los archivos que usas habitualmente.";
		table[50] = "Choose the policy you would like for caching different file types.";
		table[51] = "Selecciona la pol\u00edtica que quieres para la cach\u00e9 de distintos tipos de archivo.";
		// Keys that differ only in surrounding words, such as this one and the embed-code variant
		// at slot 2552, are wholly separate entries. Each one hashes to its own slot, and none
		// shares storage with another.
		table[62] = "Click Get Link to enable link to this {0}";
		table[63] = "Haz click en Obtener enlace para activar la conexi\u00f3n a este {0}";
		table[72] = "Check to cache all of your {0} files on this computer at all times.  Please keep in mind that you will need enough space on your computer to store all of your content.";
		table[73] = "Compruebe en la cach\u00e9 de tus archivos {0} en este equipo en todo momento. Por favor, tenga en cuenta que necesitar\u00e1 suficiente espacio en su ordenador para almacenar todo su contenido.";
		table[76] = "Tutorial";
		table[77] = "Tutorial";
		// The quotation marks are written as \" escapes inside the literal, so the runtime key
		// contains plain quote characters. A caller has to pass those same characters to get a
		// match.
		table[84] = "You are running out of space on your computer. You can free up some space by turning off \"Always Cache\" mode on {0}.";
		table[85] = "Tu ordernador se est\u00e1 quedando sin espacio libre. Libera espacio desactivando el modo \"Siempre Cache\" en {0}.";
		table[88] = "Files will be shared";
		table[89] = "Se compartir\u00e1n archivos";
		// The translation keeps both placeholders. This matters because the caller supplies the
		// folder count as {0} and the target as {1} without knowing which language was chosen.
		table[92] = "Upload complete!";
		table[93] = "\u00a1Carga finalizada!";
		table[98] = "Automatically link your music and photos with {0}. Your content will be accessible from all your devices.";
		table[99] = "Conectar tu m\u00fasica y tus fotos autom\u00e1ticamente a {0}. Podr\u00e1s acceder a tu contenido desde todos tus dispositivos.";
		table[102] = "Sign Up Free";
		table[103] = "Reg\u00edstrate gratis";
		table[104] = "Done";
		table[105] = "Finalizado";
		table[110] = "Computer deauthorized";
		table[111] = "Ordenador desautorizado";
		table[116] = "Please give a name to this computer";
		table[117] = "Por favor, pon un nombre a este ordenador";
		// "Next >" here and the plain "Next" at slot 1276 are independent keys in different slots.
		// findInTable does no trimming or normalization, so the trailing " >" alone separates
		// them.
		table[124] = "Next >";
		table[125] = "Siguiente >";
		table[132] = "Applying configuration changes...";
		table[133] = "Implementando cambios de configuraci\u00f3n...";
		table[134] = "You have changed this file on another computer before we could save it back.";
		table[135] = "Cambiaste este archivo en otro ordenador antes de que pudi\u00e9semos guardarlo.";
		table[140] = "Slower";
		table[141] = "M\u00e1s despacio";
		table[152] = "Download local copy";
		table[153] = "Descargar copia local";
		table[160] = "Adding a user to the shared {0}";
		table[161] = "A\u00f1adir usuario a {0} compartido";
		table[164] = "Not enough space";
		table[165] = "No hay suficiente espacio";
		// Two-argument messages keep {0} and {1} in the translation. The translated wording around
		// them may change, but each placeholder index still has to appear.
		table[168] = "An error occurred while moving your cache directory.  Please free up some more space on {0} and run {1} again to complete the move.";
		table[169] = "Ha ocurrido un error al mover tu directorio de cach\u00e9. Por favor, libera algo de espacio en {0} y ejecuta de nuevo {1} para finalizar la acci\u00f3n.";
		table[172] = "Drive Letter";
		table[173] = "Letra de la unidad";
		table[178] = "To:";
		table[179] = "Para:";
		table[188] = "Owner";
		table[189] = "Propietario";
		table[206] = "Calculating folder sizes...";
		table[207] = "Calculando tama\u00f1o de carpetas...";
		table[212] = "{0} files have been updated in the last {1}";
		table[213] = "{0} archivos han sido actualizados en los \u00faltimos {1}";
		table[214] = "Get Link";
		table[215] = "Obtener enlace";
		table[218] = "Thank you!";
		table[219] = "\u00a1Gracias!";
		table[220] = "You can click the status menu icon to open {0}, change settings, or check the transfer status of your files.";
		table[221] = "Puedes hacer click en el icono del men\u00fa de estado para abrir {0}, cambiar las opciones o ver el estado de transferencia de tus archivos.";
		table[228] = "Access your music and photos anywhere";
		table[229] = "Accede a tu m\u00fasica y fotos en cualquier lugar";
		table[230] = "Storage";
		table[231] = "Almacenamiento";
		table[244] = "Share";
		table[245] = "Compartir";
		table[248] = "Storage updated on {0}";
		table[249] = "Almacenamiento actualizado en {0}";
		table[256] = "Please wait while we retrieve your file structure, this may take a few minutes.";
		table[257] = "Por favor, espera mientras recuperamos la estructura de archivos. Esto puede llevar un par de minutos.";
		table[258] = "Import new songs";
		table[259] = "Importar canciones nuevas";
		// Source and translation are the same text, yet the pair is still stored. lookup therefore
		// finds a value here instead of null, and a null would send ResourceBundle on to the
		// parent bundle.
		table[266] = "B";
		table[267] = "B";
		table[268] = "Edit";
		table[269] = "Editar";
		// This is a plural message: the key is the singular English text, and slot 99 holds a
		// two-element String[]. The English plural text appears only in get_msgid_plural_table and
		// is never stored as a key.
		table[270] = "{0} has been unlinked.";
		// handleGetObject hands back only element 0 of this array. For the count-dependent form, a
		// caller uses lookup and indexes the array with pluralEval(n). For example, pluralEval(4)
		// is 1, which selects the form with "carpetas".
		table[271] = new String[]{"{0} ha sido desconectada", "{0} carpetas han sido desconectadas."};
		// This key ends with a space after the contact address. A caller that omits the space
		// produces a different string, which findInTable treats as absent.
		table[274] = "Authentication failed, please check your network settings.  If this problem persists, please contact support@zumodrive.com ";
		table[275] = "La autenticaci\u00f3n ha fallado, comprueba la configuraci\u00f3n de tu red. Si sigues teniendo problemas, escribe a support@helpdesk.example";
		table[276] = "Shares will be removed";
		table[277] = "Se eliminar\u00e1n los archivos compartidos";
		table[278] = "{0} selected";
		table[279] = "{0} seleccionada";
		table[286] = "This item is not on the server, cannot get link";
		table[287] = "Este elemento no est\u00e1 en el servidor, no se puede obtener el enlace";
		table[304] = "Welcome to {0}";
		table[305] = "Bienvenido a {0}";
		table[306] = "Action";
		table[307] = "Acci\u00f3n";
		table[316] = "{0} lets you easily access all your content on this computer by giving you 100GB of secure online storage and backup.";
		table[317] = "{0} te permite acceder f\u00e1cilmente a todo tu contenido en este ordenador proporcion\u00e1ndote 100 GB de almacenamiento y respaldo en l\u00ednea seguros.";
		table[318] = "Automatically detect settings";
		table[319] = "Detectar opciones autom\u00e1ticamente";
		table[322] = "You will be able to get a link once this {0} has finished uploading. Try the \"shared {0}\" option in the meanwhile";
		table[323] = "Podr\u00e1s obtener un enlace una vez que este {0} haya acabado de actualizarse. Prueba la opci\u00f3n \"{0} compartido\" de momento";
		// A plural entry need not contain a placeholder. Here the bare noun maps to a two-form
		// array, and the caller still picks element 0 or 1 with pluralEval for whatever count it
		// is describing.
		table[326] = "album";
		table[327] = new String[]{"\u00e1lbum", "\u00e1lbumes"};
		table[328] = "We are now uploading your files to {0}.  You will see the {0} icon animate while transfers are in progress.";
		table[329] = "Estamos subiendo tus archivos a {0}. Ver\u00e1s el icono animado {0} mientras las transferencias est\u00e9n en curso.";
		table[334] = "Overwrite";
		table[335] = "Sobreescribir";
		table[338] = "Please wait until {0} has finished calculating folder sizes to continue.";
		table[339] = "Espera hasta que {0} haya terminado de calcular el tama\u00f1o de las carpetas para continuar.";
		table[344] = "Error preparing the file for update";
		table[345] = "Ha ocurrido un error al preparar el archivo para la actualizaci\u00f3n";
		table[350] = "Appearance";
		table[351] = "Experiencia";
		table[352] = "{0} is now linked to {1}";
		table[353] = "{0} ahora est\u00e1 conectado a {1}";
		table[354] = "{0} has been renamed to {1}";
		table[355] = "Se cambi\u00f3 el nombre de {0} a {1}";
		table[368] = "Port:";
		table[369] = "Puerto:";
		table[374] = "AutoUpdate failed";
		table[375] = "Ha fallado el AutoUpdate";
		table[376] = "Retry";
		table[377] = "Reintentar";
		table[394] = "A new version of {0} is available";
		table[395] = "Hay una nueva versi\u00f3n de {0} disponible.";
		table[404] = "Opening {0}";
		table[405] = "Abriendo {0}";
		table[408] = "The user who shared this {0} with you has chosen not to allow you to share it. Please contact the user for permission.";
		table[409] = "El usuario que comparti\u00f3 este {0} contigo no permite que lo compartas de nuevo. Contacta al usuario para pedirle permiso.";
		table[422] = "Cannot connect to {0} for download";
		table[423] = "No se puede conectar a {0} para realizar la descarga";
		// "Password:" here and "Password: " at slot 2392 differ only by a trailing space. They are
		// therefore two independent entries, each found through its own hash.
		table[424] = "Password:";
		table[425] = "Contrase\u00f1a:";
		table[426] = "Starting import...";
		table[427] = "Comenzando a importar...";
		table[428] = "playlist";
		table[429] = new String[]{"lista de reproducci\u00f3n", "listas de reproducci\u00f3n"};
		table[432] = "Could not write to {0} because you are running low on disk space.  {0} requires at least {1} of free space to run.";
		table[433] = "No se puedo escribir en {0} porque tiene poco espacio de disco. {0} requiere al menos {1} de espacio libre para ejecutarse.";
		table[434] = "All your files in {0} are accessible from all your computers regardless of how much space it has. Now you can bring all your content with you everywhere.";
		table[435] = "Se puede acceder a todos tus archivos en {0} desde todos tus ordenadores, sin importar el espacio que tengan. Ahora puedes llevar tu contenido contigo a cualquier parte.";
		table[438] = "Disable {0}";
		table[439] = "Deshabilitar {0}";
		table[440] = "Could not save file";
		table[441] = "No se ha podido guardar el archivo";
		table[444] = "Picasa";
		table[445] = "Picasa";
		table[446] = "Link folder to {0}";
		table[447] = "Conectar carpeta a {0}";
		table[448] = "file";
		table[449] = "archivo";
		table[460] = "Cannot move file";
		table[461] = "No se puede mover el archivo";
		table[470] = "Download";
		table[471] = "Descargar";
		table[472] = "Computer Name";
		table[473] = "Nombre del ordenador";
		table[474] = "If you have disconnected this drive, please reconnect it and try again. ";
		table[475] = "Si has desconectado este disco duro, recon\u00e9ctalo y vuelve a intentarlo.";
		table[480] = "Failing to do so could cause iTunes to import your music incorrectly, causing playback issues.";
		table[481] = "No hacer esto podr\u00eda llevar a que iTunes importe tu m\u00fasica incorrectamente, lo que puede ocasionar problemas de reproducci\u00f3n.";
		table[482] = "{0} is a subfolder of {1}, which is already linked to {2}.";
		table[483] = "{0} es una subcarpeta de {1}, que ya est\u00e1 conectada a {2}.";
		table[490] = "Server does not have versions for this file";
		table[491] = "El servidor no tiene versiones de este archivo";
		table[494] = "Receiving";
		table[495] = "Recibiendo";
		table[514] = "Could not connect to {0} server, please make sure you are connected to the internet";
		table[515] = "No se ha pudo conectar con el servidor de {0}. Por favor, aseg\u00farate de que est\u00e1s conectado a Internet.";
		table[526] = "Conflict with copy from {0}";
		table[527] = "Conflicto con una copia de {0}";
		table[532] = "Always Cache";
		table[533] = "Siempre cache";
		table[542] = "Abort";
		table[543] = "Abortar";
		// Three placeholders appear here, {0} to {2}, and all three are carried into the
		// translation. Dropping one would leave that argument unused when the caller fills in its
		// values.
		table[550] = "{0} contains characters that are not supported in {1}: {2}";
		table[551] = "El archivo {0} contiene caracteres que no son compatibles con {1}: {2}";
		table[552] = "Disable Embed Access";
		table[553] = "Deshabilitar acceso a insertar";
		table[554] = "We're making a few tweaks to make {0} run faster. Meanwhile, please enjoy our {0} Trivia!";
		table[555] = "Estamos haciendo cambios para que {0} funcione m\u00e1s r\u00e1pido. Mientras trabajamos, \u00a1disfruta estos datos sobre {0}!";
		table[556] = "Please click here to install the update.";
		table[557] = "Haz click aqu\u00ed para instalar la actualizaci\u00f3n.";
		table[558] = "Drive letter:";
		table[559] = "Letra de la unidad:";
		table[562] = "Are you behind a proxy?";
		table[563] = "\u00bfEst\u00e1s detr\u00e1s de un proxy?";
		table[564] = "To add music properly:";
		table[565] = "Para a\u00f1adir m\u00fasica de forma adecuada:";
		// As a worked case, pluralEval(1) is 0, which gives "Subiendo {0} archivo". Both
		// pluralEval(0) and pluralEval(7) are 1, which gives "Subiendo {0} archivos". The caller
		// still has to supply the {0} value itself.
		table[570] = "Uploading {0} file";
		table[571] = new String[]{"Subiendo {0} archivo", "Subiendo {0} archivos"};
		table[578] = "Select folders you would like to link with {0}";
		table[579] = "Seleccionar las carpetas que quieres conectar a {0}";
		table[580] = "Copy to clipboard";
		table[581] = "Copiar al portapapeles";
		table[582] = "All changes you replace will be kept in a previous version of this file.";
		table[583] = "Todos los cambios realizados se guardar\u00e1n en una versi\u00f3n previa de este archivo.";
		table[584] = "View online, no download";
		table[585] = "Ver en l\u00ednea, no descargar";
		table[588] = "Photo Gallery";
		table[589] = "Galer\u00eda de fotos";
		table[590] = "The users you specified will have their shares removed from {0} the next time you connect to the internet";
		table[591] = "Los usuarios que has especificado perder\u00e1n sus archivos compartidos de {0} la pr\u00f3xima vez que te conectes a internet";
		table[594] = "Please sign in to your {0} account";
		table[595] = "Inicia sesi\u00f3n con tu cuenta de {0}";
		table[604] = "Name your computer.  You may not use any of the following characters: {0}";
		table[605] = "Pon nombre a tu ordenador. No puedes usar los siguientes caracteres: {0}";
		table[606] = "Settings error";
		table[607] = "Error de configuraci\u00f3n";
		table[612] = "Another operation requested for this to stop";
		table[613] = "Otra operaci\u00f3n ha solicitado que esto se detenga.";
		table[618] = "Only files that are smaller than {0} can be preserved on {1}.";
		table[619] = "S\u00f3lo archivos de menos de {0} pueden guardarse en {1}.";
		table[624] = "A new version of {0} ({1}) is available.";
		table[625] = "Hay una nueva versi\u00f3n de {0} ({1} disponible.";
		table[630] = "Conflict with {0}'s copy";
		table[631] = "Conflicto con una copia de {0}";
		table[644] = "Successfully shared {0} with {1}";
		table[645] = "Se ha compartido {0} con {1}";
		table[646] = "No Document folders found.";
		table[647] = "No se encontraron carpetas de documentos.";
		table[650] = "Loading file...";
		table[651] = "Cargando archivo...";
		table[654] = "Progress";
		table[655] = "Progreso";
		table[658] = "Local Storage Size";
		table[659] = "Tama\u00f1o de almacenamiento local";
		table[660] = "Proxy Settings";
		table[661] = "Opciones del proxy";
		table[672] = "{0}'s";
		table[673] = "de {0}";
		table[676] = "Save your copy and replace the other file. ";
		table[677] = "Guardar tu copia y reemplazar el otro archivo.";
		table[686] = "{0} is a special drive on your computer that is connected to the internet. You can use {0} just like a normal drive. Files you save in {0} are stored securely in the cloud.";
		table[687] = "{0} es una unidad especial en tu ordenador que est\u00e1 conectada a Internet. Puedes usar {0} como un disco duro normal. Los archivos que guardes en {0} se almacenar\u00e1n en la nube.";
		table[690] = "Enjoy streaming your music from {0}.";
		table[691] = "Disfruta reproduciendo tu m\u00fasica en streaming desde {0}.";
		table[692] = "Successfully added music into iTunes!";
		table[693] = "\u00a1M\u00fasica a\u00f1adida con \u00e9xito a iTunes!";
		table[700] = "Please enter your password to authorize the update.";
		table[701] = "Por favor, introduce tu contrase\u00f1a para autorizar la actualizaci\u00f3n.";
		table[702] = "{0} - Authentication failed";
		table[703] = "{0} - Ha fallado la autenticaci\u00f3n";
		table[706] = "Privilege:";
		table[707] = "Privilegio:";
		table[708] = "({0} local changes)";
		table[709] = "({0} cambios locales)";
		table[710] = "Notifications";
		table[711] = "Notificaciones";
		// Unit labels such as "B" here and the KB, MB, GB, TB and PB keys further down are stored
		// as separate keys, each with an unchanged translation.
		table[712] = "Exit";
		table[713] = "Salir";
		table[716] = "View Only";
		table[717] = "S\u00f3lo ver";
		table[718] = "Someone";
		table[719] = "Alguien";
		table[728] = "About";
		table[729] = "Acerca de";
		table[734] = "Streaming pop-ups";
		table[735] = "Transmisi\u00f3n de pop-ups";
		table[740] = "Click here if you are behind a corporate firewall";
		table[741] = "Haz click aqu\u00ed si est\u00e1s detr\u00e1s de un firewall empresarial";
		table[742] = "This computer has been remotely deauthorized, please sign into ZumoDrive again if this is done by mistake";
		table[743] = "Este ordenador ha sido desautorizado de forma remota. Ingresa a {0} nuevamente si esto se ha hecho por error.";
		table[744] = "Don't have an account?";
		table[745] = "\u00bfNo tienes una cuenta?";
		table[748] = "Notify me when:";
		table[749] = "Avisarme cuando:";
		table[754] = "Message:";
		table[755] = "Mensaje:";
		table[760] = "Files shared";
		table[761] = "Archivos compartidos";
		table[762] = "Streaming {0}";
		table[763] = "Streaming {0}";
		table[768] = "Import all of your new songs and playlists from {0} into your iTunes.";
		table[769] = "Importar todas tus canciones y listas de reproducci\u00f3n nuevas desde {0} a tu iTunes.";
		table[770] = "{0} file left to download";
		table[771] = new String[]{"{0} archivo por descargar", "{0} archivos por descargar"};
		table[778] = "Link to this {0}:";
		table[779] = "Enlace a {0}:";
		table[782] = "Music and Photo Integration";
		table[783] = "Integraci\u00f3n de m\u00fasica y foto";
		table[788] = "Add other folder";
		table[789] = "A\u00f1adir otra carpeta...";
		table[796] = "Apply";
		table[797] = "Aplicar";
		table[800] = "Disabling this {0} will permanently prevent access to the {1}. ";
		table[801] = "Deshabilitar este {0} impedir\u00e1 permanentemente el acceso al {1}.";
		table[808] = "{0} is now available.";
		table[809] = "{0} est\u00e1 disponible ahora.";
		table[810] = "Others:";
		table[811] = "Otros:";
		table[814] = "{0} was opened.";
		table[815] = "Se abri\u00f3 {0}";
		table[816] = "Choose which hard drive you would like {0} to use for caching.";
		table[817] = "Selecciona qu\u00e9 disco duro quieres que {0} use como cach\u00e9.";
		table[828] = "Error selecting folder";
		table[829] = "Error al seleccionar la carpeta";
		table[830] = "{0} of {1} used";
		table[831] = "{0} de {1} utilizado(s)";
		table[836] = "View and download";
		table[837] = "Ver y descargar";
		table[848] = "You are almost out of space on {0} ({1} left). Click here to upgrade your storage.";
		table[849] = "Casi no te queda espacio en {0} (quedan {1}). Haz click aqu\u00ed para mejorar tu capacidad de almacenamiento.";
		table[856] = "Your {0} contains music from your other computer(s).";
		table[857] = "Tu {0} contiene m\u00fasica de otro ordenador/es.";
		table[864] = "{0} - Share - {1}";
		table[865] = "{0} - Compartir - {1}";
		table[868] = "{0} - More";
		table[869] = "{0} - M\u00e1s";
		table[870] = "photo";
		table[871] = new String[]{"foto", "fotos"};
		table[876] = "Import new iTunes content";
		table[877] = "Importar contenido nuevo de iTunes";
		table[878] = "{0} day";
		table[879] = new String[]{"{0} d\u00eda", "{0} d\u00edas"};
		table[882] = "{0}/sec";
		table[883] = "{0}/seg";
		table[886] = "Status page was opened.";
		table[887] = "P\u00e1gina de estado ha sido abierto.";
		table[890] = "{0} have been updated in the last {1}";
		table[891] = "{0} han sido actualizados en los \u00faltimos {1}";
		table[892] = "You may not use any of the following characters: ";
		table[893] = "No puedes usar ninguno de estos caracteres:";
		table[900] = "Never keep local";
		table[901] = "Nunca mantener en local";
		table[904] = "KB/s";
		table[905] = "KB/s";
		table[910] = "Link to the photo album:";
		table[911] = "Enlace al \u00e1lbum de fotos:";
		table[914] = "Estimated Completion: Done";
		table[915] = "Tiempo estimado: Finalizado";
		// The <A>...</A> markup belongs to the key string and is kept in the translation around
		// the translated link text. A caller must pass the markup exactly as written to match.
		table[916] = "<A>Re-import</A> your entire music library into iTunes. This might take a little longer.";
		table[917] = "<A>Importar de nuevo</A> toda tu biblioteca de m\u00fasica a iTunes. Esto puede tomar un tiempo.";
		table[918] = "{0} has been moved to {1}";
		table[919] = "{0} transferida(o) a {1}";
		table[922] = "Network";
		table[923] = "Red";
		table[926] = "Awesome!  You can now access your files anywhere using {0}.";
		table[927] = "\u00a1Fant\u00e1stico! Ahora podr\u00e1s acceder a tus archivos desde cualquier lugar con {0}.";
		table[928] = "General";
		table[929] = "General";
		table[940] = "New files available on {0}";
		table[941] = "Nuevos archivos disponibles en {0}";
		table[946] = "Automatically locate your music and photos and link them to {0}.";
		table[947] = "Localizar tu m\u00fasica y fotos autom\u00e1ticamente y conectarlas a {0}.";
		table[954] = "Previous";
		table[955] = "Anterior";
		table[966] = "Click here to install the update";
		table[967] = "Haz click aqu\u00ed par instalar la actualizaci\u00f3n";
		table[970] = "File Sync Policies";
		table[971] = "Pol\u00edticas de sincronizaci\u00f3n de archivos";
		table[980] = "View Change";
		table[981] = "Ver cambios";
		table[986] = "Local Storage Drive";
		table[987] = "Disco local de almacenamiento";
		table[994] = "Install {0} update now?";
		table[995] = "\u00bfInstalar la actualizaci\u00f3n de {0} ahora?";
		table[996] = "{0} has changed this file before we could save it back.";
		table[997] = "{0} ha cambiado este archivo antes de que pudi\u00e9semos guardarlo.";
		table[998] = "Modified: {0}";
		table[999] = "Modificado: {0}";
		table[1002] = "Loading folder structure";
		table[1003] = "Cargando la estructura de la carpeta";
		// The key contains two newline characters before its last sentence. Text with different
		// line breaks, or with the sentences joined by a space, will not match this slot.
		table[1012] = "{0} will be shut down while it's being updated. It will automatically start after the installation is complete.\n\nClick OK to install the update now.";
		table[1013] = "{0} se cerrar\u00e1 mientras se actualiza. Se volver\u00e1 a iniciar autom\u00e1ticamente una vez finalizada la instalaci\u00f3n.\n\nHaz click en Aceptar para instalar la actualizaci\u00f3n ahora.";
		table[1024] = "You do not have enough space in your {0} to link the folders you have selected.";
		table[1025] = "No tienes espacio suficiente en tu {0} para conectar las carpetas que has escogido.";
		table[1026] = "Desktop";
		table[1027] = "Escritorio";
		table[1028] = "free";
		table[1029] = "disponibles";
		table[1034] = "Rename";
		table[1035] = "Renombrar";
		table[1036] = "Please install the update manually";
		table[1037] = "Instala la actualizaci\u00f3n manualmente";
		table[1038] = "{0} folders are now linked to {1}";
		table[1039] = "{0} carpetas est\u00e1n ahora conectadas a {1}";
		table[1042] = "Currently Linked:";
		table[1043] = "Conectada actualmente:";
		table[1046] = "{0} cannot be linked to {1}.  It may exist on a network drive.";
		table[1047] = "{0} no puede ser conectado a {1}. Puede existir en una unidad de red.";
		table[1050] = "Uploading files";
		table[1051] = "Subiendo archivos";
		table[1052] = "Calculating...";
		table[1053] = "Calculando...";
		table[1058] = "used";
		table[1059] = "utilizado";
		table[1064] = "Uploading";
		table[1065] = "Subiendo";
		table[1072] = "Ok to disable the {0} to {1}?";
		table[1073] = "\u00bfAceptas desactivar el {0} a {1}?";
		table[1082] = "{0} is a system directory and cannot be linked to {1}.";
		table[1083] = "{0} es un directorio de sistema y no puede ser conectado a {1}.";
		table[1086] = "Share {0}";
		table[1087] = "Compartir {0}";
		table[1088] = "You can right click this icon to start {0}, change settings, or check the transfer status of your files.";
		table[1089] = "Puedes hacer click en el bot\u00f3n derecho en este icono para iniciar {0}, cambiar las opciones o ver el estado de transferencia de tus archivos.";
		table[1092] = "{0} free of {1}";
		table[1093] = "{0} disponibles de {1}";
		table[1096] = "iTunes";
		table[1097] = "iTunes";
		table[1100] = "Change local storage drive permanently";
		table[1101] = "Cambiar disco de almacenamiento local permanentemente.";
		table[1108] = "{0} is too large";
		table[1109] = "{0} es demasiado grande";
		table[1112] = "embed code";
		table[1113] = "c\u00f3digo para insertar";
		table[1122] = "Folders linked with {0} are accessible from all your other devices.";
		table[1123] = "Las carpetas conectadas a {0} pueden accederse desde todos tus otros dispositivos.";
		table[1124] = "Input name here";
		table[1125] = "Introduce el nombre aqu\u00ed";
		// For a count of 2, pluralEval returns 1 and selects the plural form of this playlist
		// entry. For a count of 1 it returns 0, which is also the element handleGetObject returns.
		table[1126] = "Select a folder to be linked to {0}.";
		table[1127] = "Selecciona una carpeta para conectarla a {0}.";
		table[1128] = "Unlink this folder";
		table[1129] = "Desconectar esta carpeta";
		table[1130] = "What is a Shared {0}?";
		table[1131] = "\u00bfQu\u00e9 es un {0} compartido?";
		table[1132] = "Embed";
		table[1133] = "Insertar";
		table[1134] = "Error saving your file metadata to {0}.";
		table[1135] = "Ha ocurrido un error al guardar los metadatos de tu archivo en {0}.";
		table[1136] = "Authentication (if required)";
		table[1137] = "Identificaci\u00f3n (si es necesario)";
		table[1138] = "Select the drive letter you would like {0} to use.";
		table[1139] = "Selecciona qu\u00e9 letra de unidad quieres que {0} use.";
		table[1140] = "Yes";
		table[1141] = "S\u00ed";
		table[1144] = "Choose whether you would like {0} to run when your computer starts up.";
		table[1145] = "Elige si quieres que {0} se ejecute cuando se incie tu ordenador.";
		table[1146] = "Link";
		table[1147] = "Enlace";
		table[1158] = "{0} Console";
		table[1159] = "Consola de {0} ";
		table[1166] = "Status";
		table[1167] = "Estado";
		table[1168] = "Discard any changes you have made.";
		table[1169] = "Descartar cualquier cambio que hayas hecho.";
		// The key "{0} linked. " ends in a space, and the matching plural text in
		// get_msgid_plural_table ends the same way. This can be seen in the pair stored at slot
		// 1170.
		table[1170] = "{0} linked. ";
		table[1171] = new String[]{"{0} conectada.", "{0} carpetas nuevas conectadas."};
		table[1176] = "You have new songs ready to be imported into iTunes.";
		table[1177] = "Tienes nuevas canciones listas para ser importadas a iTunes.";
		table[1184] = "Upload";
		table[1185] = "Subir";
		table[1186] = "{0} millisecond";
		table[1187] = new String[]{"{0} milisegundo", "{0} milisegundos"};
		table[1190] = "Authentication failed.  Please check your email and password and try again.  If you continue to experience problems, contact support at {0}.";
		table[1191] = "La autenticaci\u00f3n ha fallado. Por favor, comprueba tu email y contrase\u00f1a e int\u00e9ntalo de nuevo. Si sigues teniendo problemas, contacta al servicio de asistencia: {0}.";
		table[1206] = "Don't worry, you can upgrade your account";
		table[1207] = "No te preocupes, puedes mejorar la versi\u00f3n de tu cuenta.";
		table[1216] = "{0} is already linked to {1}.";
		table[1217] = "{0} ya est\u00e1 conectado a {1}.";
		table[1232] = "Total Selected:";
		table[1233] = "Total seleccionado:";
		table[1234] = "{0} has been updated.";
		table[1235] = "{0} ha sido actualizado.";
		table[1238] = "Please navigate to the folder you want to link, right click on it, and choose Link folder to {0}";
		table[1239] = "Navegue por favor a la carpeta usted quiere conectar, clic correcto en ello, y escoge al conect la carpeta a {0}";
		table[1248] = "{0} will be shared the next time you connect to the internet";
		table[1249] = "{0} ser\u00e1 compartido la pr\u00f3xima vez que te conectes a internet";
		table[1250] = "Feedback";
		table[1251] = "Comentarios";
		table[1254] = "Manual (0 is unthrottled)";
		table[1255] = "Manual (0 no tiene restricci\u00f3n)";
		table[1262] = "Tour";
		table[1263] = "Tour";
		table[1268] = "You currently will need {0} (you have {1} available).";
		table[1269] = "Que actualmente se necesitan {0} ({1} tiene disponible)";
		table[1276] = "Next";
		table[1277] = "Siguiente";
		table[1284] = "Started to install update.";
		table[1285] = "Se ha empezado a instalar la actualizaci\u00f3n.";
		table[1286] = "(After applying the settings you will need to restart {0} to change the drive letter.)";
		table[1287] = "(Despu\u00e9s de aplicar estas opciones, necesitas reiniciar {0} para cambiar la letra de la unidad.)";
		table[1290] = "{0} file left to upload";
		table[1291] = new String[]{"{0} archivo por subir", "{0} archivos por subir"};
		table[1292] = "Unlink {0} folders";
		table[1293] = "Desconectar {0} carpetas";
		table[1296] = "{0} Notification";
		table[1297] = "Notificaci\u00f3n de {0} ";
		table[1316] = "We were unable to connect to the {0} service.  Please make sure your are connected to the internet.  You may also experience issues if you are behind a proxy server.  For more help, contact support at {1}.";
		table[1317] = "No pudimos conectarnos con el servicio de {0}. Por favor, aseg\u00farate de que est\u00e1s conectado a Internet. Tambi\u00e9n puedes experimentar problemas si est\u00e1s tras un servidor proxy. Para m\u00e1s ayuda, contacta al servicio de asistencia: {1}.";
		table[1324] = "Cannot complete move because {0} is currently open.  Please close all programs.";
		table[1325] = "No se puede mover {0} porque est\u00e1 actualmente abierto. Por favor, cierra todos los programas.";
		table[1326] = "Shared {0}";
		table[1327] = "{0} compartido";
		table[1330] = "{0} was revealed.";
		table[1331] = "{0} ha sido revelado.";
		table[1332] = "Settings";
		table[1333] = "Opciones";
		table[1338] = "{0} hour";
		table[1339] = new String[]{"{0} hora", "{0} horas"};
		table[1340] = "No proxy server";
		table[1341] = "Sin servidor proxy";
		table[1346] = "{0} ago";
		table[1347] = "hace {0}";
		table[1348] = "Please check your connection and try again.";
		table[1349] = "Revisa tu conexi\u00f3n y vuleve a intentarlo.";
		table[1352] = "Are you sure you want to stop sharing {0} with these users?";
		table[1353] = "\u00bfEst\u00e1s seguro de que quieres dejar de compartir {0} con estos usuarios?";
		table[1356] = "Preparing your files";
		table[1357] = "Preparando tus archivos";
		table[1358] = "The computer name you entered is invalid.\n\nThe name must not be empty and must not contain any of the following characters: {0}";
		table[1359] = "El nombre que has introducido no es v\u00e1lido.\n\nEl nombre no se puede dejar en blanco y no puede contener los siguientes caracteres: {0}";
		table[1360] = "Linked Folders";
		table[1361] = "Carpetas conectadas";
		table[1362] = "Don't show this again";
		table[1363] = "No mostrar esto de nuevo";
		table[1370] = "View photos";
		table[1371] = "Ver fotos";
		table[1372] = "Language";
		table[1373] = "Idioma";
		table[1374] = "Console page was opened to settings page.";
		table[1375] = "La p\u00e1gina de consola se ha abierto en la p\u00e1gina de configuraci\u00f3n.";
		table[1380] = "Files updated on {0}";
		table[1381] = "Archivos actualizados el {0}";
		table[1386] = "I am streaming a file";
		table[1387] = "Estoy reproduciendo un archivo en streaming ";
		table[1390] = "No Photo folders found.";
		table[1391] = "No se encontraron carpetas de fotos.";
		table[1394] = "File Name";
		table[1395] = "Nombre de archivo";
		table[1396] = "{0} have been updated";
		table[1397] = "{0} ha sido actualizado";
		table[1412] = "Drag files here";
		table[1413] = "Arrastra tus archivos aqu\u00ed";
		table[1426] = "Faster";
		table[1427] = "M\u00e1s r\u00e1pido";
		table[1428] = "Sync Policy";
		table[1429] = "Pol\u00edticas de sincronizaci\u00f3n";
		table[1430] = "Add my {0} library to {1}";
		table[1431] = "A\u00f1adir mi biblioteca de {0} a {1}";
		table[1438] = "Privilege of the share";
		table[1439] = "Privilegios del archivo compartido";
		table[1442] = "We could not connect to our server. If you are connecting through a proxy server please specify the settings";
		table[1443] = "No hemos podido conectar con nuestro servidor. Si te conectas a trav\u00e9s de un proxy, especifica la configuraci\u00f3n.";
		table[1444] = "Would you like to continue showing these pop-ups when you stream files in the future?\n\nTo change your preference in the future, please right click the {0} tray icon and go to Settings...";
		table[1445] = "\u00bfTe gustar\u00eda que se sigan mostrando estos pop-ups mientras reproduces archivos en streaming en el futuro?\n\nSi te gustar\u00eda cambiar tu respuesta en el futuro, haz click en el icono de la bandeja de {0} y elige Opciones...";
		table[1454] = "{0} Tray Icon";
		table[1455] = "Icono de bandeja de {0}";
		table[1456] = "Upload my iTunes playlists (refreshed hourly)";
		table[1457] = "Subir mis listas de reproducci\u00f3n de iTunes (actualizadas cada hora)";
		table[1460] = "Size";
		table[1461] = "Tama\u00f1o";
		table[1462] = "Calculating number of photos...";
		table[1463] = "Calculando la cantidad de fotos...";
		table[1470] = "Error accessing your local storage drive: {0} is no longer available.\n\n";
		table[1471] = "Error al acceder a tu disco duro local: {0} ya no est\u00e1 disponible.\n\n";
		table[1472] = "Install Software Update";
		table[1473] = "Instalar actualizaci\u00f3n de software";
		table[1476] = "Start";
		table[1477] = "Inicio";
		table[1478] = "< Previous";
		table[1479] = "< Anterior";
		table[1480] = "You have chosen to change the local hard drive that {0} caches files to.  Changing the cache drive will cause {0} to restart and may take some time to complete.  Are you sure you want to continue?";
		table[1481] = "Has seleccionado que quieres cambiar el disco duro local en el que {0} guarda la cach\u00e9. Cambiar el disco har\u00e1 que {0} se reinicie y podr\u00eda tardar alg\u00fan tiempo. \u00bfEst\u00e1s seguro de que quieres continuar?";
		table[1484] = "Import complete!";
		table[1485] = "\u00a1Importaci\u00f3n finalizada!";
		table[1490] = "* Note: only mp3 and aac(m4a,m4p) files will be added";
		table[1491] = "* Nota: s\u00f3lo se a\u00f1adir\u00e1n archivos mp3 y aac(m4a, m4p)";
		table[1492] = "Faster file access";
		table[1493] = "Acceso m\u00e1s r\u00e1pido";
		table[1498] = "Change storage drive";
		table[1499] = "Cambiar disco de almacenamiento";
		table[1500] = "My files have changed";
		table[1501] = "Mis archivos han cambiado";
		table[1502] = "Upgrade Account";
		table[1503] = "Mejorar cuenta";
		table[1504] = "Choose which language you would like {0} to display in (requires restart).";
		table[1505] = "Escoge el idioma que quieres que {0} muestre (requiere reinicio).";
		table[1508] = "{0} folders have been unlinked from {1}";
		table[1509] = "{0} carpetas han sido desconectadas de {1}";
		table[1520] = "Cancel";
		table[1521] = "Cancelar";
		table[1526] = "To change transfer speed, please go to settings.";
		table[1527] = "Para cambiar la velocidad de transferencia, revisa la configuraci\u00f3n.";
		// The bare "hour" stored here is separate from the counted "{0} hour" at slot 1338. Each
		// has its own two-form array and its own plural text in get_msgid_plural_table.
		table[1530] = "hour";
		table[1531] = new String[]{"hora", "horas"};
		table[1532] = "Storage Usage";
		table[1533] = "Uso de espacio";
		table[1538] = "Cannot complete copy.  Cannot copy symlinks.";
		table[1539] = "No se puede realizar la copia. No se pueden copiar los enlaces simb\u00f3licos.";
		table[1540] = "Certain settings you changed require a restart of {0} to take effect.";
		table[1541] = "Algunas configuraciones requieren que reinicies {0} para poder ser implementadas.";
		table[1554] = "Proxy Host:";
		table[1555] = "Servidor proxy:";
		table[1556] = "Sign in";
		table[1557] = "Iniciar sesi\u00f3n";
		table[1560] = "Account Successfully Updated";
		table[1561] = "Cuenta actualizada con \u00e9xito";
		table[1562] = "You do not have permission to share {0}";
		table[1563] = "No tienes permiso para compartir {0}";
		table[1566] = "You need {0} of free space on {1} in order to move your {2} cache directory.  Please free up some space and try again.  Would you like to try again now?";
		table[1567] = "Necesitas {0} de espacio libre en {1} para poder mover tu directorio cach\u00e9 de {2}. Por favor, libera algo de espacio en el disco e int\u00e9ntalo de nuevo. \u00bfQuieres intentarlo de nuevo ahora?";
		table[1570] = "Save the copy from this computer and replace the copy from the other computer. ";
		table[1571] = "Guardar la copia de este ordenador y reemplazar la copia del otro.";
		table[1572] = "Please make sure the copy-files option is unchecked in your iTunes advanced preferences, or the following process could take a very long time.  Continue import process?";
		table[1573] = "Por favor, aseg\u00farate de que la opci\u00f3n de copiar archivos est\u00e1 desactivada en tus preferencias avanzadas de iTunes o el siguiente proceso podr\u00eda llevar mucho tiempo. \u00bfQuieres continuar con el proceso de importaci\u00f3n?";
		table[1574] = "You have new playlists ready to be imported into iTunes.";
		table[1575] = "Tienes nuevas listas de reproducci\u00f3n para ser importadas a iTunes.";
		table[1576] = "Scanning for media folders...";
		table[1577] = "Buscando carpetas de medios...";
		table[1588] = "Your {0} account is out of space so some files will not be uploaded. Click here to upgrade your storage.";
		table[1589] = "Te has quedado sin espacio en {0}, as\u00ed que algunos archivos no se subir\u00e1n. Haz click aqu\u00ed para mejorar tu capacidad de almacenamiento.";
		table[1594] = "Ready";
		table[1595] = "Listo";
		table[1596] = "Manual proxy setup";
		table[1597] = "Configuraci\u00f3n manual de proxy";
		table[1602] = "Detecting iTunes Settings";
		table[1603] = "Detectando la configuraci\u00f3n de iTunes";
		table[1604] = "Resume";
		table[1605] = "Continuar";
		table[1606] = "Would you like to automatically add your music now?";
		table[1607] = "\u00bfTe gustar\u00eda a\u00f1adir tu m\u00fasica autom\u00e1ticamente ahora?";
		table[1608] = "Large files cannot be read from the server";
		table[1609] = "Los archivos grandes no pueden leerse desde el servidor";
		table[1614] = "\"Always Cache\" mode is on";
		table[1615] = "Modo \"Siempre Cache\" activado";
		table[1616] = "Open {0}";
		table[1617] = "Abrir {0}";
		// "month" maps to a plain String rather than an array, so handleGetObject returns it
		// unchanged and pluralEval has no second form to choose. The counted entry at slot 1944 is
		// the one that carries two forms.
		table[1628] = "month";
		table[1629] = "mes";
		table[1636] = "Cannot connect to server.";
		table[1637] = "No se puede conectar con el servidor.";
		table[1638] = "Music:";
		table[1639] = "M\u00fasica:";
		table[1640] = "Experience";
		table[1641] = "Experiencia";
		table[1642] = "Restart {0} to apply your new settings now?";
		table[1643] = "\u00bfReiniciar {0} para aplicar tus configuraciones ahora?";
		table[1644] = "Cannot complete move.  Please close all programs.";
		table[1645] = "No se puede mover. Por favor, cierra todos los programas.";
		table[1648] = "Paused";
		table[1649] = "Pausado";
		table[1654] = "Conflict with copy from your other computer";
		table[1655] = "Conflicto con una copia de tu otro ordenador";
		table[1658] = "{0} now has {1} privileges on {2}";
		table[1659] = "{0} tiene ahora {1} privilegios sobre {2}";
		table[1666] = "Transfer Summary";
		table[1667] = "Resumen de transferencias";
		table[1678] = "Linked folder does not exist";
		table[1679] = "Carpeta conectada no existe";
		table[1680] = "Click here to upgrade:";
		table[1681] = "Haz click aqu\u00ed para la actualizaci\u00f3n:";
		table[1686] = "Select your iTunes Preferences";
		table[1687] = "Selecciona tus preferencias de iTunes";
		table[1688] = "If you choose ok, {0} will temporarily be used as your local storage drive.";
		table[1689] = "Si eliges ok, {0} ser\u00e1 utilizado como tu disco de almacenamiento local temporalmente.";
		table[1690] = "Write failed";
		table[1691] = "Ha fallado la escritura";
		table[1692] = "Moving Cache Directory...";
		table[1693] = "Moviendo el directorio de cach\u00e9...";
		table[1698] = "less than 1 minute";
		table[1699] = "menos de 1 minuto";
		table[1704] = "Loading...";
		table[1705] = "Cargando...";
		// The translation places the placeholder after a preposition, so the words around {0} come
		// in a different order than in the English key.
		table[1710] = "Hybrid Cloud Storage";
		table[1711] = "Almacenamiento H\u00edbrido en la Nube";
		table[1718] = " and {0} more.";
		table[1719] = " y {0} m\u00e1s.";
		table[1726] = "Cannot complete move.  Symlinks cannot be moved.";
		table[1727] = "No se puede mover. Los enlaces simb\u00f3licos no pueden moverse.";
		table[1736] = "Support";
		table[1737] = "Soporte";
		table[1742] = "Successfully removed shares for {0}";
		table[1743] = "Eliminados los archivos compartidos para {0}";
		table[1756] = "ZumoDrive mounted";
		table[1757] = "ZumoDrive es accesible";
		table[1766] = "Plan Recommended:";
		table[1767] = "Plan recomendado:";
		table[1768] = "Name this computer";
		table[1769] = "Pon un nombre a este ordenador";
		table[1770] = "Linked folder {0} does not exist. Please make sure it is accessible.";
		table[1771] = "La carpeta conectada {0} no existe. Aseg\u00farate de que sea accesible.";
		table[1778] = "iTunes Import Wizard";
		table[1779] = "Asistente de importaci\u00f3n iTunes";
		table[1782] = "Transfer Status";
		table[1783] = "Estado de transferencia";
		table[1796] = "Music";
		table[1797] = "M\u00fasica";
		table[1798] = "Add Folder";
		table[1799] = "A\u00f1adir Carpeta";
		table[1800] = "Run on start up";
		table[1801] = "Ejecutar durante el inicio";
		table[1804] = "Prepare iTunes to add your music";
		table[1805] = "Prepara iTunes para a\u00f1adir tu m\u00fasica";
		table[1806] = "Could not connect to server";
		table[1807] = "No se pudo conectar con el servidor";
		table[1816] = "Please authorize the update when asked.";
		table[1817] = "Por favor, autoriza la actualizaci\u00f3n cuando se te pregunte.";
		table[1820] = "GB";
		table[1821] = "GB";
		table[1842] = "Transfer Speed";
		table[1843] = "Velocidad de transferencia";
		table[1848] = "{0} Web Access";
		table[1849] = "Acceso a web de {0}";
		table[1852] = "{0} is a symlink and cannot be linked to {1}.";
		table[1853] = "{0} es un enlace simb\u00f3lico y no puede ser conectado a {1}.";
		table[1854] = "Downloading music metadata...";
		table[1855] = "Descargando metadatos de la m\u00fasica...";
		table[1858] = "Ignore";
		table[1859] = "Ignorar";
		table[1862] = "{0} minute";
		table[1863] = new String[]{"{0} minuto", "{0} minutos"};
		table[1864] = "Updating ZumoDrive to {0}";
		table[1865] = "Actualizando ZumoDrive a {0}";
		table[1866] = "Free {0} day trial";
		table[1867] = "{0} d\u00edas de prueba gratuita";
		table[1868] = "Error while getting {0} to the file. Please try again later.";
		table[1869] = "Error al transferir {0} al archivo. Int\u00e9ntalo de nuevo m\u00e1s tarde.";
		table[1874] = "{0} of {1} songs added to playlist: {2}";
		table[1875] = "{0} de {1} canciones a\u00f1adidas a lista de reproducci\u00f3n: {2}";
		table[1880] = "Scan For Content";
		table[1881] = "Buscar Contenido";
		table[1884] = "Message sent";
		table[1885] = "Mensaje enviado";
		table[1902] = "Link a folder";
		table[1903] = "Conectar una carpeta";
		table[1906] = "Try Again";
		table[1907] = "Int\u00e9ntalo de nuevo";
		table[1912] = "Error accessing local storage drive";
		table[1913] = "Error al acceder a tu disco duro local";
		table[1920] = "Share files easily";
		table[1921] = "Comparte archivos f\u00e1cilmente";
		table[1922] = "View and edit";
		table[1923] = "Ver y editar";
		table[1924] = "A new {0} will be generated if this is enabled again.\n\n";
		table[1925] = "Se generar\u00e1 un nuevo {0} si esto se habilita de nuevo.\n\n";
		table[1930] = "Preparing the iTunes Import Wizard";
		table[1931] = "Preparando el asistente de importaci\u00f3n de iTunes";
		table[1932] = "Photos:";
		table[1933] = "Fotos:";
		table[1942] = "Upload: ";
		table[1943] = "Subir:";
		table[1944] = "{0} month";
		table[1945] = new String[]{"{0} mes", "{0} meses"};
		table[1946] = "{0} of {1} songs imported...";
		table[1947] = "{0} de {1} canciones importadas...";
		table[1948] = "Automatic";
		table[1949] = "Autom\u00e1tico";
		table[1958] = "You need at least {0} of free space on {1} in order to move your {2} cache directory.  Please free up some space and try again.  Would you like to try again now?";
		table[1959] = "Necesitas al menos {0} de espacio libre en {1} para poder mover tu directorio cach\u00e9 de {2}. Por favor, libera algo de espacio en disco e int\u00e9ntalo de nuevo. \u00bfQuieres intentarlo de nuevo ahora?";
		table[1972] = "folder";
		table[1973] = "carpeta";
		table[1976] = "Select folders to link to {0}";
		table[1977] = "Seleccionar carpetas para conectar a {0}";
		table[1984] = "You need an internet connection to set up {0}.";
		table[1985] = "Necesitas tener conexi\u00f3n a Internet para configurar {0}.";
		table[1986] = "Subject:";
		table[1987] = "Asunto:";
		table[1990] = "Help";
		table[1991] = "Ayuda";
		table[1994] = "Have your content everywhere";
		table[1995] = "Lleva tu contenido a todas partes";
		// A count of exactly 1 gives pluralEval 0 and the singular "archivo" form. Any other count
		// gives 1 and the "archivos" form.
		table[1996] = "ZumoDrive is mounted at {0}. This may be different from the standard location";
		table[1997] = "ZumoDrive es accesible en {0}. Esto puede ser diferente de la posici\u00f3n est\u00e1ndar";
		table[2000] = "Download: ";
		table[2001] = "Descargar:";
		table[2010] = "Importing playlist changes to iTunes...";
		table[2011] = "Importando cambios en la lista de reproducci\u00f3n a iTunes...";
		table[2048] = "Error";
		table[2049] = "Error";
		table[2062] = "Setup error";
		table[2063] = "Error de configuraci\u00f3n";
		table[2066] = "You do not have permission to save {0} in {1}";
		table[2067] = "No tienes permiso para guardar {0} en {1}";
		table[2068] = "KB";
		table[2069] = "KB";
		table[2070] = "Estimated Completion: ";
		table[2071] = "Tiempo estimado:";
		table[2080] = "Finish";
		table[2081] = "Finalizar";
		table[2082] = "Upload: Idle";
		table[2083] = "Subida: inactivo";
		table[2084] = "Cannot move {0} to {1}.";
		table[2085] = "No puede mover {0} a {1}.";
		table[2088] = "Pictures:";
		table[2089] = "Im\u00e1genes:";
		table[2102] = "By choosing to download a local copy, you are telling {0} to temporarily download the file for offline use.  Would you like to continue?";
		table[2103] = "Al elegir descargar una copia local, le est\u00e1s diciendo a {0} que descargue el archivo para usarlo offline. \u00bfQuieres continuar?";
		table[2106] = "Successfully shared {0} with {1} recipients";
		table[2107] = "Se ha compartido {0} con {1} usuarios";
		table[2108] = "Username:";
		table[2109] = "Usuario:";
		table[2110] = "{0} year";
		table[2111] = new String[]{"{0} a\u00f1o", "{0} a\u00f1os"};
		table[2118] = "Start up";
		table[2119] = "Inicio";
		table[2120] = "{0} - Offline for ";
		table[2121] = "{0} - Offline durante ";
		table[2136] = "A new update is available";
		table[2137] = "Hay una nueva actualizaci\u00f3n disponible.";
		table[2138] = "Use grayscale menu bar icon";
		table[2139] = "Usar icono de barra de men\u00fas en escala de grises";
		table[2150] = "Bring your files everywhere";
		table[2151] = "Lleva tus archivos a todas partes";
		table[2174] = "View online";
		table[2175] = "Ver en l\u00ednea";
		table[2180] = "over";
		table[2181] = "carpeta";
		table[2188] = "Always keep local";
		table[2189] = "Mantener siempre en local";
		table[2190] = "An error occurred while trying to apply the wizard settings: ";
		table[2191] = "Ha ocurrido un error al tratar de aplicar la configuraci\u00f3n del asistente: ";
		table[2192] = "MB";
		table[2193] = "MB";
		table[2200] = "Conflict with another copy";
		table[2201] = "Conflicto con otra copia";
		table[2204] = "iPhoto";
		table[2205] = "iPhoto";
		table[2210] = "In Advanced tab, uncheck copy files";
		table[2211] = "En la pesta\u00f1a Avanzado, desactiva copia de archivos";
		table[2212] = "Import Into iTunes";
		table[2213] = "Importar a iTunes";
		table[2214] = "Error getting chunk";
		table[2215] = "Error al obtener una parte";
		table[2216] = "iTunes Playlists";
		table[2217] = "Listas de reproducci\u00f3n de iTunes";
		table[2222] = "Add music & photos to {0}";
		table[2223] = "A\u00f1adir m\u00fasica y fotos a {0}";
		table[2224] = "Advanced";
		table[2225] = "Avanzado";
		table[2230] = "However, we were unable to update storage information for this computer.  We will try again in a few minutes.";
		table[2231] = "Sin embargo, no pudimos actualizar la informaci\u00f3n de almacenamiento para este ordenador. Lo intentaremos de nuevo m\u00e1s tarde.";
		table[2244] = "No Other folders found.";
		table[2245] = "No se encontraron otras carpetas.";
		table[2250] = "Streaming {0} file...";
		table[2251] = new String[]{"Streaming {0} archivo...", "Streaming {0} archivos..."};
		table[2252] = "Please specify proxy settings";
		table[2253] = "Por favor, especifica las opciones proxy";
		table[2260] = "Other:";
		table[2261] = "Otros:";
		table[2262] = "Me";
		table[2263] = "Yo";
		table[2264] = "Moving Cache Directory";
		table[2265] = "Moviendo el directorio de cach\u00e9";
		table[2274] = "Linking folder {0} unsuccessful ";
		table[2275] = "Enlazamiento de carpeta {0} ha fallado";
		table[2284] = "Signing in...";
		table[2285] = "Iniciando sesi\u00f3n...";
		table[2290] = "Access from browser";
		table[2291] = "Accede desde el navegador";
		table[2292] = "Disable Link";
		table[2293] = "Deshabilitar enlace";
		table[2296] = "Your playlists have been refreshed and uploaded.";
		table[2297] = "Tus listas de reproducci\u00f3n han sido actualizadas y subidas";
		table[2298] = "Save your copy of the file with a new name: {0}";
		table[2299] = "Guardar tu copia del archivo con un nuevo nombre: {0}";
		table[2304] = "Cannot create file";
		table[2305] = "No se puede crear el archivo";
		table[2306] = "Documents";
		table[2307] = "Documentos";
		table[2320] = "Remove selected user from the shared {0}";
		table[2321] = "Eliminar usuario seleccionado de {0} compartido";
		table[2326] = "Save the copy from this computer and replace the copy from {0}. ";
		table[2327] = "Guardar la copia de este ordenador y reemplazar la copia de {0}";
		table[2328] = "song";
		table[2329] = new String[]{"canci\u00f3n", "canciones"};
		table[2334] = "{0} Excluded Folders";
		table[2335] = "{0} carpetas exclu\u00eddas";
		table[2344] = "No";
		table[2345] = "No";
		table[2346] = "Free";
		table[2347] = "Disponibles";
		table[2356] = "Use {0}({1}%)";
		table[2357] = "Uso {0}({1}%)";
		table[2358] = "Close";
		table[2359] = "Cerrar";
		table[2370] = "We can automatically add all of your music from {0} into iTunes.  All of your music will then be streamed as you play it from iTunes.";
		table[2371] = "Podemos a\u00f1adir de forma autom\u00e1tica toda tu m\u00fasica de {0} a iTunes. Toda tu m\u00fasica se reproducir\u00e1 en streaming cuando la ejecutes desde iTunes.";
		table[2374] = "{0} second";
		table[2375] = new String[]{"{0} segundo", "{0} segundos"};
		table[2376] = "Get Embed Code";
		table[2377] = "Obtener c\u00f3digo para insertar";
		table[2378] = "PB";
		table[2379] = "PB";
		table[2382] = "Nothing changed recently";
		table[2383] = "Nada ha cambiado recientemente";
		table[2390] = "Less hard drive space";
		table[2391] = "Menos espacio";
		table[2392] = "Password: ";
		table[2393] = "Contrase\u00f1a:";
		table[2394] = "Complete the following quick steps carefully";
		table[2395] = "Realiza los siguientes pasos cuidadosamente";
		table[2398] = "Ok";
		table[2399] = "Aceptar";
		table[2402] = "No linked folders yet. Link a folder to access it on your other computers";
		table[2403] = "No existen carpetas conectadas a\u00fan. Conecta una carpeta para acceder a ella desde tus otros ordenadores";
		table[2404] = "User";
		table[2405] = "Usuario";
		table[2408] = "Upgrade";
		table[2409] = "Mejorar";
		table[2416] = "Embed code:";
		table[2417] = "C\u00f3digo para insertar:";
		table[2418] = "Calculating number of songs...";
		table[2419] = "Calculando la cantidad de canciones...";
		table[2420] = "Updating {0}...";
		table[2421] = "Actualizando {0}...";
		// "Estimated Completion: Done" is a complete key of its own. It is not the key at slot
		// 2070 with a word appended, so the two are looked up independently.
		table[2422] = "Discard";
		table[2423] = "Descartar";
		table[2424] = "Documents:";
		table[2425] = "Documentos:";
		table[2434] = "Importing music to iTunes...";
		table[2435] = "Importando m\u00fasica a iTunes...";
		table[2438] = "Could not finish wizard";
		table[2439] = "No se ha podido completar el asistente";
		table[2446] = "Privilege";
		table[2447] = "Privilegio";
		table[2454] = "Download: Idle";
		table[2455] = "Descarga: inactivo";
		table[2462] = "Version {0}";
		table[2463] = "Versi\u00f3n {0}";
		table[2464] = "{0} has been deleted.";
		table[2465] = "{0} ha sido eliminado.";
		table[2468] = "We have successfully created your account but there was an error on the server. Please exit {0} and sign in again later.";
		table[2469] = "Hemos creado con \u00e9xito tu cuenta, pero ha ocurrido un error con el servidor. Por favor, sal de {0} e inicia sesi\u00f3n m\u00e1s tarde.";
		table[2470] = "Opening iTunes...";
		table[2471] = "Abriendo iTunes...";
		table[2472] = "File saving conflict";
		table[2473] = "Conflicto al guardar el archivo";
		table[2476] = "Quit";
		table[2477] = "Cerrar";
		table[2482] = "Always cache my files";
		table[2483] = "Siempre guardar mis archivos en cache";
		table[2494] = "Pause";
		table[2495] = "Pausar";
		table[2500] = "{0} files have been updated";
		table[2501] = "Los archivos de {0} han sido actualizados";
		table[2508] = "{0} - Share...";
		table[2509] = "{0} - Compartir...";
		table[2518] = "Current:";
		table[2519] = "Actual:";
		table[2520] = "We are now detecting your iTunes settings";
		table[2521] = "Estamos detectando tu configuraci\u00f3n de iTunes";
		table[2522] = "You can now start using {0}, here are some things you may want to explore.";
		table[2523] = "Ya puedes empezar a usar {0}. Aqu\u00ed hay algunas cosas que quiz\u00e1s quieras explorar.";
		table[2526] = "example: David Work Laptop.";
		table[2527] = "ejemplo: Ordenador Trabajo David.";
		table[2528] = "Downloading {0} file";
		table[2529] = new String[]{"Descargando {0} archivo", "Descargando {0} archivos"};
		table[2536] = "Recently Changed";
		table[2537] = "Modificado recientemente";
		table[2542] = "link";
		table[2543] = "enlace";
		table[2548] = "Cannot Connect to {0}";
		table[2549] = "No se puede conectar a {0}";
		table[2552] = "Click Get Embed Code to enable embedding of this {0}";
		table[2553] = "Haz click en Obtener c\u00f3digo para insertar para activar la inserci\u00f3n de este {0}";
		table[2556] = "({0} local changes {1})";
		table[2557] = "({0} cambios locales {1})";
		table[2558] = "Please wait..";
		table[2559] = "Por favor, espera...";
		table[2562] = "Are you sure you want to stop sharing {0} with {1}?";
		table[2563] = "\u00bfEst\u00e1s seguro de que quieres dejar de compartir {0} con {1}?";
		table[2566] = "Add User";
		table[2567] = "A\u00f1adir usuario";
		table[2568] = "Change Computer Name Failed";
		table[2569] = "Ha fallado el cambio de nombre del ordenador";
		table[2578] = "We were unable to link all of your {0} folders.  Please <A>click here</A> to find out why, and to find a solution.";
		table[2579] = "No pudimos conectar todas tus carpetas de {0}. Haz <A>click aqu\u00ed</A> para saber la raz\u00f3n y encontrar una soluci\u00f3n.";
		table[2584] = "Add music from your {0} to iTunes";
		table[2585] = "A\u00f1ade m\u00fasica de tu {0} a iTunes";
		table[2586] = "Could not aggregate {0} library.";
		table[2587] = "No se pudo agregar biblioteca de {0}.";
		table[2588] = "Email: ";
		table[2589] = "Email:";
		table[2594] = "No Music folders found.";
		table[2595] = "No se encontraron carpetas de m\u00fasica.";
		table[2598] = "Importing playlists...";
		table[2599] = "Importando listas de reproducci\u00f3n...";
		table[2600] = "{0} has been unlinked from {1}";
		table[2601] = "{0} ha sido desconectado de {1}";
		table[2604] = "Other";
		table[2605] = "Otros";
		table[2606] = "What would you like to do?";
		table[2607] = "\u00bfQu\u00e9 te gustar\u00eda hacer?";
		table[2610] = "Get links to your files and online photo albums, collaborate on documents with groups of people, or embed files in your blog.";
		table[2611] = "Obt\u00e9n enlaces a tus archivos y \u00e1lbumes de fotos, colabora en documentos con otras personas o inserta archivos en tu blog.";
		table[2612] = "The host/port combination is invalid";
		table[2613] = "La combinaci\u00f3n host/puerto no es v\u00e1lida";
		table[2614] = "Remove User";
		table[2615] = "Eliminar usuario";
		table[2626] = "TB";
		table[2627] = "TB";
		table[2628] = "Permissions updated";
		table[2629] = "Permisos actualizados";
		table[2630] = "Stop sharing file";
		table[2631] = "Dejar de compartir archivo";
		table[2634] = "Idle";
		table[2635] = "Inactivo";
		table[2638] = "An error occurred refreshing your playlists.  Please try again later.";
		table[2639] = "Error al actualizar tus listas de reproducci\u00f3n. Int\u00e9ntalo de nuevo m\u00e1s tarde.";
		table[2640] = "Please create {0} directly from the linked folder. Click here to go there.";
		table[2641] = "Crea {0} directamente desde la carpeta conectada. Haz click aqu\u00ed para ir all\u00e1.";
		table[2644] = "Upgrade {0}";
		table[2645] = "Cambiar {0}";
		// The two newlines in the key must be passed exactly, just as the translation reproduces
		// them before its final sentence.
		table[2662] = "I have new media to import";
		table[2663] = "Tengo un medio nuevo para importar";
		table[2664] = "You have new songs and playlists ready to be imported into iTunes.";
		table[2665] = "Tienes nuevas canciones y listas de reproducci\u00f3n para ser importadas a iTunes.";
		table[2668] = "Sharing is just a right click away";
		table[2669] = "Compartir est\u00e1 a s\u00f3lo un click";
		table[2694] = "Save your copy and replace {0}'s file. ";
		table[2695] = "Guardar tu copia y reemplazar el archivo de {0}.";
		table[2696] = "Successfully sent your message for {0}";
		table[2697] = "Mensaje enviado correctamente a {0}";
		table[2710] = "<A>Refresh</A> my playlists now";
		table[2711] = "<A>Actualizar</A> mis listas de reproducci\u00f3n ahora";
	}

	/**
	 * Builds a new array on every call with the English plural text of each of the 19 two-form
	 * entries. The strings are listed in ascending order of their singular keys' slots, from slot
	 * 270 ("{0} folders have been unlinked.") to slot 2528 ("Downloading {0} files"). None of them
	 * is a key in table, so findInTable, lookup and handleGetObject never match them.
	 */
	public static final String[] get_msgid_plural_table() {
		// A fresh array is created on each call, so a caller that modifies the returned array does
		// not affect what later calls receive.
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

	/**
	 * Uses double hashing: both the first slot and the step size are taken from the key's
	 * hashCode. It returns the translation slot (key slot + 1) for an exact match, or -1 once the
	 * probe reaches a null key slot. A null key makes key.hashCode() throw NullPointerException.
	 */
	private static int findInTable(String key) {
		int index;
		// The hash is computed once and used for both the starting slot and the step, so every
		// lookup of the same key follows the same probe path.
		int hash = key.hashCode();
		// Masking with 0x7fffffff clears the sign bit so the remainder is never negative. Because
		// % binds tighter than <<, the expression is (h % 1357) << 1, which gives an even slot
		// from 0 to 2712. For example, a hashCode of 5000 gives 5000 % 1357 = 929, which doubles
		// to slot 1858.
		index = (hash & 0x7fffffff) % 1357 << 1;
		Object val = table[index];
		// A null key slot means nothing was stored at this point of the key's probe path, so the
		// key cannot lie further along and the search ends.
		if (val == null) {
			return -1;
		}
		// Only even slots are ever examined, so val is always a key String here and never a
		// translation or String[].
		if (key.equals(val)) {
			// Adding 1 turns the key slot into its translation slot. The result is therefore at
			// least 1, which lets lookup tell a hit from -1.
			return index + 1;
		}
		// The step uses a second modulus, 1355, and the +1 keeps it at least 1 before doubling.
		// This makes the step an even number from 2 to 2710, so each probe moves to a different
		// key slot and never lands on a translation. For a hashCode of 5000: 5000 % 1355 = 935,
		// plus 1 is 936, and doubling gives a step of 1872.
		int frac = ((hash & 0x7fffffff) % 1355 + 1) << 1;
		// The loop has exactly two exits, a null key slot or an equal key. It keeps no count of
		// probes.
		while (true) {
			index += frac;
			// One subtraction is enough to wrap the index: it was below 2714 and the step is at
			// most 2710, so the sum stays below 5424. Continuing the example, 1858 + 1872 = 3730,
			// which wraps to 1016. Since 2714 is even, the wrapped slot is still a key slot.
			if (index >= 2714) {
				index -= 2714;
			}
			val = table[index];
			// In the example, slot 1016 is never assigned in the static block. A key with hashCode
			// 5000 that is not at slot 1858 is therefore reported missing after two probes.
			if (val == null) {
				return -1;
			}
			if (key.equals(val)) {
				return index + 1;
			}
		}
	}

	/**
	 * Returns the raw stored value: a String, a String[] for plural entries, or null when the key
	 * is absent. Unlike handleGetObject, it keeps the array intact so a caller can pick a plural
	 * form.
	 */
	public Object lookup(String key) {
		int index = findInTable(key);
		// findInTable returns either -1 or a translation slot of at least 1, so the index >= 0
		// test separates found keys from missing ones.
		return (index >= 0 ? table[index] : null);
	}

	/**
	 * Returns null for unknown keys instead of throwing. ResourceBundle treats null as a miss,
	 * tries the parent bundle and raises MissingResourceException itself only if the whole chain
	 * misses.
	 */
	public Object handleGetObject(String key) throws MissingResourceException {
		Object val = lookup (key);
		// For a plural entry, getString callers receive element 0, the singular form, such as "{0}
		// hora" for the key "{0} hour". The count-dependent form is reachable only through lookup
		// combined with pluralEval.
		if (val instanceof String[]) {
			val = ((String[]) (String[]) val)[0];
		}
		return val;
	}

	/**
	 * Each call builds a new enumeration with its own cursor, so separate walks do not affect each
	 * other. Keys come out in ascending slot order, starting with the empty key in slot 0. Only
	 * this table's keys are listed; the parent bundle's keys are not merged in.
	 */
	public Enumeration getKeys() {
		return new Enumeration() {
			// idx always points at the next filled key slot, or at 2714 once the walk is finished.
			// It moves in steps of 2, so it lands only on key slots.
			private int idx = 0;
			{
				// This instance initializer skips any leading empty slots so that hasMoreElements
				// is already correct before the first nextElement call. Since slot 0 is filled, it
				// stops at once for this table.
				while (idx < 2714 && table[idx] == null) {
					idx += 2;
				}
			}
			// Because both the initializer and nextElement advance past null slots, this returns
			// true exactly while idx names a filled key slot.
			public boolean hasMoreElements() {
				return (idx < 2714);
			}
			// Returns the current key and then moves idx to the next filled key slot. For example,
			// after returning "Setup finished" from slot 2, idx skips the empty slots 4, 6 and 8
			// and stops at 10.
			public Object nextElement() {
				Object key = table[idx];
				// The do-while always moves at least one pair forward, so the same key is never
				// returned twice in a row.
				do {
					idx += 2;
				} while (idx < 2714 && table[idx] == null);
				return key;
			}
		};
	}

	/**
	 * Maps a count to the index of its plural form: 0 for exactly 1, and 1 for every other value,
	 * including 0 and negative counts. For example, 1 gives 0, 2 gives 1 and 0 gives 1. The result
	 * is a long, so a caller indexing a String[] has to cast it to int.
	 */
	public static long pluralEval(long n) {
		return (n != 1) ? 1 : 0;
	}

	/**
	 * Exposes the protected parent field inherited from ResourceBundle. It returns whatever
	 * setParent last stored, or null if setParent was never called.
	 */
	public ResourceBundle getParent() {
		return parent;
	}
}
