/*
 * Serves a fixed set of UI message translations as a ResourceBundle, keyed by the English text. A
 * static initializer fills one flat array of 2714 slots. Each key sits at an even slot and its
 * translation in the odd slot after it. lookup finds an entry only if it sits on the probe path
 * that lookup computes from the key, so the fixed slot numbers written here are tied to the size
 * 2714 and the moduli 1357 and 1355. handleGetObject goes through lookup and cuts two-form plural
 * values down to their first form. getKeys walks the filled key slots in array order, and
 * pluralEval plus the plural-text list let a caller choose between the two forms of a plural
 * entry.
 */
package com.elrador.i18n;

import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Extends ResourceBundle directly, so it supplies its own handleGetObject and getKeys.
 * ResourceBundle.getObject calls handleGetObject and, when that returns null, tries the parent
 * bundle before throwing MissingResourceException.
 */
public class Messages_gl_ES extends ResourceBundle {
	// Hash table: keys at even indices, translations (String or String[] for plurals) at odd indices
	private static final Object[] table;

	static {
		// The length 2714 is twice the 1357 primary buckets, since each bucket is a key slot
		// followed by a value slot. The same 2714 appears as the wrap bound in lookup and as the
		// end bound in getKeys, so all of them must change together. Slots never assigned below
		// stay null, and those gaps are what end an unsuccessful probe.
		Object [] o = new Object [2714];
		// The empty string is a real key here. getKeys returns it along with the English texts,
		// and looking it up yields the header block stored in the next slot.
		o[0] = "";
		// Catalog header metadata rather than a UI text. Its Plural-Forms line declares two forms,
		// using the second whenever n differs from 1, which is the rule pluralEval implements.
		o[1] = "Project-Id-Version: ZumoDrive Client 0.981 Latin American Spanish\n" +
			"Report-Msgid-Bugs-To: \n" +
			"POT-Creation-Date: 2010-08-25 18:07-0700\n" +
			"PO-Revision-Date: 2010-08-25 18:11-0800\n" +
			"Last-Translator: Alex Example <translator@mail.example>\n" +
			"Language-Team: LA Spanish <translator@mail.example>\n" +
			"Language: \n" +
			"MIME-Version: 1.0\n" +
			"Content-Type: text/plain; charset=UTF-8\n" +
			"Content-Transfer-Encoding: 8bit\n" +
			"Plural-Forms: nplurals=2; plural=(n != 1);\n";
		// First ordinary pair: the English key at slot 2 and its translation at slot 3. lookup
		// compares keys with equals, so a caller must pass the exact text, including case,
		// punctuation and spacing.
		o[2] = "Setup finished";
		o[3] = "Configuración finalizada";
		// Slots 4 through 9 stay null between this pair and the previous one. A probe that lands
		// on any such null key slot stops there, and lookup returns null.
		o[10] = "This may take up to a minute.";
		o[11] = "Esto puede tardar un minuto.";
		// The translation keeps both positional placeholders of the key, {0} and {1}, so the same
		// arguments fill the matching places in either language even where the word order differs.
		o[38] = "Link {0} folders to {1}";
		o[39] = "Conectar {0} carpetas a {1}";
		o[42] = "Shares removed";
		o[43] = "Archivos compartidos eliminados";
		o[44] = "Sorry for the inconvenience. {0} is not accessible on our server since it is larger than {1}. Please contact support@zumodrive.com to retrieve your file.";
		o[45] = "Sentimos las molestias. No se puede acceder a {0} en nuestro servidor porque su tamaño es mayor de {1}. Por favor, escribe a support@helpdesk.example para recuperar tu archivo.";
		// The key has two spaces after the first sentence while the translation has one. equals
		// compares the key literally, so a caller must pass the two-space spelling to find this
		// entry.
		o[46] = "Choose the amount of space on your hard drive that you will allow {0} to use for caching.  The more space you allow, the faster you will be able to access your commonly used files.";
		o[47] = "Selecciona la cantidad de espacio de tu disco duro que dejarás que {0} use como caché. Cuanto más espacio dejes, más rápido podrás acceder a los archivos que usas habitualmente.";
		o[50] = "Choose the policy you would like for caching different file types.";
		o[51] = "Selecciona la política que quieres para la caché de distintos tipos de archivo.";
		o[62] = "Click Get Link to enable link to this {0}";
		o[63] = "Haz click en Obtener enlace para activar la conexión a este {0}";
		o[72] = "Check to cache all of your {0} files on this computer at all times.  Please keep in mind that you will need enough space on your computer to store all of your content.";
		o[73] = "Compruebe en la caché de tus archivos {0} en este equipo en todo momento. Por favor, tenga en cuenta que necesitará suficiente espacio en su ordenador para almacenar todo su contenido.";
		// The pair is stored even though key and translation are identical. Without it
		// handleGetObject would return null, and ResourceBundle.getObject would go on to the
		// parent bundle or throw MissingResourceException.
		o[76] = "Tutorial";
		o[77] = "Tutorial";
		// The escaped double quotes are characters of the key itself and take part in the equals
		// comparison. The translation carries its own quoted mode name between escaped quotes.
		o[84] = "You are running out of space on your computer. You can free up some space by turning off \"Always Cache\" mode on {0}.";
		o[85] = "Tu ordernador se está quedando sin espacio libre. Libera espacio desactivando el modo \"Siempre Cache\" en {0}.";
		o[88] = "Files will be shared";
		o[89] = "Se compartirán archivos";
		o[92] = "Upload complete!";
		o[93] = "¡Carga finalizada!";
		o[98] = "Automatically link your music and photos with {0}. Your content will be accessible from all your devices.";
		o[99] = "Conectar tu música y tus fotos automáticamente a {0}. Podrás acceder a tu contenido desde todos tus dispositivos.";
		o[102] = "Sign Up Free";
		o[103] = "Regístrate gratis";
		o[104] = "Done";
		o[105] = "Finalizado";
		o[110] = "Computer deauthorized";
		o[111] = "Ordenador desautorizado";
		o[116] = "Please give a name to this computer";
		o[117] = "Por favor, pon un nombre a este ordenador";
		o[124] = "Next >";
		o[125] = "Siguiente >";
		o[132] = "Applying configuration changes...";
		o[133] = "Implementando cambios de configuración...";
		o[134] = "You have changed this file on another computer before we could save it back.";
		o[135] = "Cambiaste este archivo en otro ordenador antes de que pudiésemos guardarlo.";
		o[140] = "Slower";
		o[141] = "Más despacio";
		o[152] = "Download local copy";
		o[153] = "Descargar copia local";
		o[160] = "Adding a user to the shared {0}";
		o[161] = "Añadir usuario a {0} compartido";
		o[164] = "Not enough space";
		o[165] = "No hay suficiente espacio";
		o[168] = "An error occurred while moving your cache directory.  Please free up some more space on {0} and run {1} again to complete the move.";
		o[169] = "Ha ocurrido un error al mover tu directorio de caché. Por favor, libera algo de espacio en {0} y ejecuta de nuevo {1} para finalizar la acción.";
		o[172] = "Drive Letter";
		o[173] = "Letra de la unidad";
		o[178] = "To:";
		o[179] = "Para:";
		o[188] = "Owner";
		o[189] = "Propietario";
		o[206] = "Calculating folder sizes...";
		o[207] = "Calculando tamaño de carpetas...";
		o[212] = "{0} files have been updated in the last {1}";
		o[213] = "{0} archivos han sido actualizados en los últimos {1}";
		o[214] = "Get Link";
		o[215] = "Obtener enlace";
		o[218] = "Thank you!";
		o[219] = "¡Gracias!";
		o[220] = "You can click the status menu icon to open {0}, change settings, or check the transfer status of your files.";
		o[221] = "Puedes hacer click en el icono del menú de estado para abrir {0}, cambiar las opciones o ver el estado de transferencia de tus archivos.";
		o[228] = "Access your music and photos anywhere";
		o[229] = "Accede a tu música y fotos en cualquier lugar";
		o[230] = "Storage";
		o[231] = "Almacenamiento";
		o[244] = "Share";
		o[245] = "Compartir";
		o[248] = "Storage updated on {0}";
		o[249] = "Almacenamiento actualizado en {0}";
		o[256] = "Please wait while we retrieve your file structure, this may take a few minutes.";
		o[257] = "Por favor, espera mientras recuperamos la estructura de archivos. Esto puede llevar un par de minutos.";
		o[258] = "Import new songs";
		o[259] = "Importar canciones nuevas";
		// Unit abbreviations like this one map to themselves. Storing the pair keeps the key
		// resolvable in this bundle instead of falling through to the parent.
		o[266] = "B";
		o[267] = "B";
		o[268] = "Edit";
		o[269] = "Editar";
		o[270] = "{0} has been unlinked.";
		// A two-element String array marks a plural entry: index 0 is the singular form and index
		// 1 the plural form. handleGetObject returns only index 0. To get the form for a count, a
		// caller can fetch the raw array through lookup and index it with pluralEval, e.g. a count
		// of 3 gives index 1, the plural form.
		o[271] = new String [] {"{0} ha sido desconectada",
			"{0} carpetas han sido desconectadas."};
		// The key ends with a space, which equals counts as part of the key. The same sentence
		// without that trailing space would miss and fall through to the parent bundle.
		o[274] = "Authentication failed, please check your network settings.  If this problem persists, please contact support@zumodrive.com ";
		o[275] = "La autenticación ha fallado, comprueba la configuración de tu red. Si sigues teniendo problemas, escribe a support@helpdesk.example";
		o[276] = "Shares will be removed";
		o[277] = "Se eliminarán los archivos compartidos";
		o[278] = "{0} selected";
		o[279] = "{0} seleccionada";
		o[286] = "This item is not on the server, cannot get link";
		o[287] = "Este elemento no está en el servidor, no se puede obtener el enlace";
		o[304] = "Welcome to {0}";
		o[305] = "Bienvenido a {0}";
		o[306] = "Action";
		o[307] = "Acción";
		o[316] = "{0} lets you easily access all your content on this computer by giving you 100GB of secure online storage and backup.";
		o[317] = "{0} te permite acceder fácilmente a todo tu contenido en este ordenador proporcionándote 100 GB de almacenamiento y respaldo en línea seguros.";
		o[318] = "Automatically detect settings";
		o[319] = "Detectar opciones automáticamente";
		o[322] = "You will be able to get a link once this {0} has finished uploading. Try the \"shared {0}\" option in the meanwhile";
		o[323] = "Podrás obtener un enlace una vez que este {0} haya acabado de actualizarse. Prueba la opción \"{0} compartido\" de momento";
		o[326] = "album";
		// Key and translation both end in three dots. These are ordinary characters of the key, so
		// a lookup without them misses.
		o[327] = new String [] {"álbum",
			"álbumes"};
		o[328] = "We are now uploading your files to {0}.  You will see the {0} icon animate while transfers are in progress.";
		o[329] = "Estamos subiendo tus archivos a {0}. Verás el icono animado {0} mientras las transferencias estén en curso.";
		o[334] = "Overwrite";
		o[335] = "Sobreescribir";
		o[338] = "Please wait until {0} has finished calculating folder sizes to continue.";
		o[339] = "Espera hasta que {0} haya terminado de calcular el tamaño de las carpetas para continuar.";
		o[344] = "Error preparing the file for update";
		o[345] = "Ha ocurrido un error al preparar el archivo para la actualización";
		o[350] = "Appearance";
		o[351] = "Experiencia";
		o[352] = "{0} is now linked to {1}";
		o[353] = "{0} ahora está conectado a {1}";
		o[354] = "{0} has been renamed to {1}";
		o[355] = "Se cambió el nombre de {0} a {1}";
		o[368] = "Port:";
		o[369] = "Puerto:";
		o[374] = "AutoUpdate failed";
		o[375] = "Ha fallado el AutoUpdate";
		o[376] = "Retry";
		o[377] = "Reintentar";
		o[394] = "A new version of {0} is available";
		o[395] = "Hay una nueva versión de {0} disponible.";
		o[404] = "Opening {0}";
		o[405] = "Abriendo {0}";
		o[408] = "The user who shared this {0} with you has chosen not to allow you to share it. Please contact the user for permission.";
		o[409] = "El usuario que compartió este {0} contigo no permite que lo compartas de nuevo. Contacta al usuario para pedirle permiso.";
		o[422] = "Cannot connect to {0} for download";
		o[423] = "No se puede conectar a {0} para realizar la descarga";
		o[424] = "Password:";
		o[425] = "Contraseña:";
		o[426] = "Starting import...";
		o[427] = "Comenzando a importar...";
		o[428] = "playlist";
		o[429] = new String [] {"lista de reproducción",
			"listas de reproducción"};
		o[432] = "Could not write to {0} because you are running low on disk space.  {0} requires at least {1} of free space to run.";
		o[433] = "No se puedo escribir en {0} porque tiene poco espacio de disco. {0} requiere al menos {1} de espacio libre para ejecutarse.";
		o[434] = "All your files in {0} are accessible from all your computers regardless of how much space it has. Now you can bring all your content with you everywhere.";
		o[435] = "Se puede acceder a todos tus archivos en {0} desde todos tus ordenadores, sin importar el espacio que tengan. Ahora puedes llevar tu contenido contigo a cualquier parte.";
		o[438] = "Disable {0}";
		o[439] = "Deshabilitar {0}";
		o[440] = "Could not save file";
		o[441] = "No se ha podido guardar el archivo";
		o[444] = "Picasa";
		o[445] = "Picasa";
		o[446] = "Link folder to {0}";
		o[447] = "Conectar carpeta a {0}";
		o[448] = "file";
		o[449] = "archivo";
		o[460] = "Cannot move file";
		o[461] = "No se puede mover el archivo";
		o[470] = "Download";
		o[471] = "Descargar";
		o[472] = "Computer Name";
		o[473] = "Nombre del ordenador";
		o[474] = "If you have disconnected this drive, please reconnect it and try again. ";
		o[475] = "Si has desconectado este disco duro, reconéctalo y vuelve a intentarlo.";
		o[480] = "Failing to do so could cause iTunes to import your music incorrectly, causing playback issues.";
		o[481] = "No hacer esto podría llevar a que iTunes importe tu música incorrectamente, lo que puede ocasionar problemas de reproducción.";
		o[482] = "{0} is a subfolder of {1}, which is already linked to {2}.";
		o[483] = "{0} es una subcarpeta de {1}, que ya está conectada a {2}.";
		o[490] = "Server does not have versions for this file";
		o[491] = "El servidor no tiene versiones de este archivo";
		o[494] = "Receiving";
		o[495] = "Recibiendo";
		o[514] = "Could not connect to {0} server, please make sure you are connected to the internet";
		o[515] = "No se ha pudo conectar con el servidor de {0}. Por favor, asegúrate de que estás conectado a Internet.";
		o[526] = "Conflict with copy from {0}";
		o[527] = "Conflicto con una copia de {0}";
		o[532] = "Always Cache";
		o[533] = "Siempre cache";
		o[542] = "Abort";
		o[543] = "Abortar";
		o[550] = "{0} contains characters that are not supported in {1}: {2}";
		o[551] = "El archivo {0} contiene caracteres que no son compatibles con {1}: {2}";
		o[552] = "Disable Embed Access";
		o[553] = "Deshabilitar acceso a insertar";
		o[554] = "We're making a few tweaks to make {0} run faster. Meanwhile, please enjoy our {0} Trivia!";
		// The text counts files but the value is a plain String, not a two-form array, so lookup
		// and handleGetObject return this one wording for every count.
		o[555] = "Estamos haciendo cambios para que {0} funcione más rápido. Mientras trabajamos, ¡disfruta estos datos sobre {0}!";
		o[556] = "Please click here to install the update.";
		o[557] = "Haz click aquí para instalar la actualización.";
		o[558] = "Drive letter:";
		o[559] = "Letra de la unidad:";
		o[562] = "Are you behind a proxy?";
		o[563] = "¿Estás detrás de un proxy?";
		o[564] = "To add music properly:";
		o[565] = "Para añadir música de forma adecuada:";
		o[570] = "Uploading {0} file";
		o[571] = new String [] {"Subiendo {0} archivo",
			"Subiendo {0} archivos"};
		o[578] = "Select folders you would like to link with {0}";
		o[579] = "Seleccionar las carpetas que quieres conectar a {0}";
		o[580] = "Copy to clipboard";
		o[581] = "Copiar al portapapeles";
		o[582] = "All changes you replace will be kept in a previous version of this file.";
		o[583] = "Todos los cambios realizados se guardarán en una versión previa de este archivo.";
		o[584] = "View online, no download";
		o[585] = "Ver en línea, no descargar";
		o[588] = "Photo Gallery";
		o[589] = "Galería de fotos";
		o[590] = "The users you specified will have their shares removed from {0} the next time you connect to the internet";
		o[591] = "Los usuarios que has especificado perderán sus archivos compartidos de {0} la próxima vez que te conectes a internet";
		o[594] = "Please sign in to your {0} account";
		o[595] = "Inicia sesión con tu cuenta de {0}";
		o[604] = "Name your computer.  You may not use any of the following characters: {0}";
		o[605] = "Pon nombre a tu ordenador. No puedes usar los siguientes caracteres: {0}";
		o[606] = "Settings error";
		o[607] = "Error de configuración";
		o[612] = "Another operation requested for this to stop";
		o[613] = "Otra operación ha solicitado que esto se detenga.";
		o[618] = "Only files that are smaller than {0} can be preserved on {1}.";
		o[619] = "Sólo archivos de menos de {0} pueden guardarse en {1}.";
		o[624] = "A new version of {0} ({1}) is available.";
		o[625] = "Hay una nueva versión de {0} ({1} disponible.";
		o[630] = "Conflict with {0}'s copy";
		o[631] = "Conflicto con una copia de {0}";
		o[644] = "Successfully shared {0} with {1}";
		o[645] = "Se ha compartido {0} con {1}";
		o[646] = "No Document folders found.";
		o[647] = "No se encontraron carpetas de documentos.";
		o[650] = "Loading file...";
		o[651] = "Cargando archivo...";
		o[654] = "Progress";
		o[655] = "Progreso";
		o[658] = "Local Storage Size";
		o[659] = "Tamaño de almacenamiento local";
		o[660] = "Proxy Settings";
		o[661] = "Opciones del proxy";
		o[672] = "{0}'s";
		o[673] = "de {0}";
		o[676] = "Save your copy and replace the other file. ";
		o[677] = "Guardar tu copia y reemplazar el otro archivo.";
		o[686] = "{0} is a special drive on your computer that is connected to the internet. You can use {0} just like a normal drive. Files you save in {0} are stored securely in the cloud.";
		o[687] = "{0} es una unidad especial en tu ordenador que está conectada a Internet. Puedes usar {0} como un disco duro normal. Los archivos que guardes en {0} se almacenarán en la nube.";
		o[690] = "Enjoy streaming your music from {0}.";
		o[691] = "Disfruta reproduciendo tu música en streaming desde {0}.";
		o[692] = "Successfully added music into iTunes!";
		o[693] = "¡Música añadida con éxito a iTunes!";
		o[700] = "Please enter your password to authorize the update.";
		o[701] = "Por favor, introduce tu contraseña para autorizar la actualización.";
		o[702] = "{0} - Authentication failed";
		o[703] = "{0} - Ha fallado la autenticación";
		o[706] = "Privilege:";
		o[707] = "Privilegio:";
		o[708] = "({0} local changes)";
		o[709] = "({0} cambios locales)";
		o[710] = "Notifications";
		o[711] = "Notificaciones";
		o[712] = "Exit";
		o[713] = "Salir";
		o[716] = "View Only";
		o[717] = "Sólo ver";
		o[718] = "Someone";
		o[719] = "Alguien";
		o[728] = "About";
		o[729] = "Acerca de";
		o[734] = "Streaming pop-ups";
		o[735] = "Transmisión de pop-ups";
		o[740] = "Click here if you are behind a corporate firewall";
		o[741] = "Haz click aquí si estás detrás de un firewall empresarial";
		o[742] = "This computer has been remotely deauthorized, please sign into ZumoDrive again if this is done by mistake";
		o[743] = "Este ordenador ha sido desautorizado de forma remota. Ingresa a {0} nuevamente si esto se ha hecho por error.";
		o[744] = "Don't have an account?";
		o[745] = "¿No tienes una cuenta?";
		o[748] = "Notify me when:";
		o[749] = "Avisarme cuando:";
		o[754] = "Message:";
		o[755] = "Mensaje:";
		o[760] = "Files shared";
		o[761] = "Archivos compartidos";
		o[762] = "Streaming {0}";
		o[763] = "Streaming {0}";
		o[768] = "Import all of your new songs and playlists from {0} into your iTunes.";
		o[769] = "Importar todas tus canciones y listas de reproducción nuevas desde {0} a tu iTunes.";
		o[770] = "{0} file left to download";
		o[771] = new String [] {"{0} archivo por descargar",
			"{0} archivos por descargar"};
		o[778] = "Link to this {0}:";
		o[779] = "Enlace a {0}:";
		o[782] = "Music and Photo Integration";
		o[783] = "Integración de música y foto";
		o[788] = "Add other folder";
		o[789] = "Añadir otra carpeta...";
		o[796] = "Apply";
		o[797] = "Aplicar";
		o[800] = "Disabling this {0} will permanently prevent access to the {1}. ";
		o[801] = "Deshabilitar este {0} impedirá permanentemente el acceso al {1}.";
		o[808] = "{0} is now available.";
		// {0} appears twice in both key and translation. Every occurrence of the same number takes
		// the same argument, so one value fills both places.
		o[809] = "{0} está disponible ahora.";
		o[810] = "Others:";
		o[811] = "Otros:";
		o[814] = "{0} was opened.";
		o[815] = "Se abrió {0}";
		// A plural entry whose forms are bare nouns without a placeholder. pluralEval selects
		// between them in the same way, e.g. a count of 1 selects index 0 and any other count
		// index 1.
		o[816] = "Choose which hard drive you would like {0} to use for caching.";
		o[817] = "Selecciona qué disco duro quieres que {0} use como caché.";
		o[828] = "Error selecting folder";
		o[829] = "Error al seleccionar la carpeta";
		o[830] = "{0} of {1} used";
		o[831] = "{0} de {1} utilizado(s)";
		o[836] = "View and download";
		o[837] = "Ver y descargar";
		o[848] = "You are almost out of space on {0} ({1} left). Click here to upgrade your storage.";
		o[849] = "Casi no te queda espacio en {0} (quedan {1}). Haz click aquí para mejorar tu capacidad de almacenamiento.";
		o[856] = "Your {0} contains music from your other computer(s).";
		o[857] = "Tu {0} contiene música de otro ordenador/es.";
		o[864] = "{0} - Share - {1}";
		o[865] = "{0} - Compartir - {1}";
		o[868] = "{0} - More";
		o[869] = "{0} - Más";
		o[870] = "photo";
		o[871] = new String [] {"foto",
			"fotos"};
		o[876] = "Import new iTunes content";
		o[877] = "Importar contenido nuevo de iTunes";
		o[878] = "{0} day";
		o[879] = new String [] {"{0} día",
			"{0} días"};
		o[882] = "{0}/sec";
		o[883] = "{0}/seg";
		o[886] = "Status page was opened.";
		o[887] = "Página de estado ha sido abierto.";
		o[890] = "{0} have been updated in the last {1}";
		o[891] = "{0} han sido actualizados en los últimos {1}";
		o[892] = "You may not use any of the following characters: ";
		o[893] = "No puedes usar ninguno de estos caracteres:";
		o[900] = "Never keep local";
		o[901] = "Nunca mantener en local";
		o[904] = "KB/s";
		o[905] = "KB/s";
		o[910] = "Link to the photo album:";
		o[911] = "Enlace al álbum de fotos:";
		o[914] = "Estimated Completion: Done";
		o[915] = "Tiempo estimado: Finalizado";
		o[916] = "<A>Re-import</A> your entire music library into iTunes. This might take a little longer.";
		o[917] = "<A>Importar de nuevo</A> toda tu biblioteca de música a iTunes. Esto puede tomar un tiempo.";
		o[918] = "{0} has been moved to {1}";
		o[919] = "{0} transferida(o) a {1}";
		o[922] = "Network";
		o[923] = "Red";
		o[926] = "Awesome!  You can now access your files anywhere using {0}.";
		o[927] = "¡Fantástico! Ahora podrás acceder a tus archivos desde cualquier lugar con {0}.";
		o[928] = "General";
		o[929] = "General";
		o[940] = "New files available on {0}";
		o[941] = "Nuevos archivos disponibles en {0}";
		o[946] = "Automatically locate your music and photos and link them to {0}.";
		o[947] = "Localizar tu música y fotos automáticamente y conectarlas a {0}.";
		o[954] = "Previous";
		o[955] = "Anterior";
		o[966] = "Click here to install the update";
		o[967] = "Haz click aquí par instalar la actualización";
		o[970] = "File Sync Policies";
		o[971] = "Políticas de sincronización de archivos";
		o[980] = "View Change";
		o[981] = "Ver cambios";
		o[986] = "Local Storage Drive";
		o[987] = "Disco local de almacenamiento";
		o[994] = "Install {0} update now?";
		o[995] = "¿Instalar la actualización de {0} ahora?";
		o[996] = "{0} has changed this file before we could save it back.";
		o[997] = "{0} ha cambiado este archivo antes de que pudiésemos guardarlo.";
		o[998] = "Modified: {0}";
		o[999] = "Modificado: {0}";
		o[1002] = "Loading folder structure";
		o[1003] = "Cargando la estructura de la carpeta";
		o[1012] = "{0} will be shut down while it's being updated. It will automatically start after the installation is complete.\n\nClick OK to install the update now.";
		o[1013] = "{0} se cerrará mientras se actualiza. Se volverá a iniciar automáticamente una vez finalizada la instalación.\n\nHaz click en Aceptar para instalar la actualización ahora.";
		o[1024] = "You do not have enough space in your {0} to link the folders you have selected.";
		o[1025] = "No tienes espacio suficiente en tu {0} para conectar las carpetas que has escogido.";
		o[1026] = "Desktop";
		o[1027] = "Escritorio";
		o[1028] = "free";
		o[1029] = "disponibles";
		o[1034] = "Rename";
		o[1035] = "Renombrar";
		o[1036] = "Please install the update manually";
		o[1037] = "Instala la actualización manualmente";
		o[1038] = "{0} folders are now linked to {1}";
		o[1039] = "{0} carpetas están ahora conectadas a {1}";
		o[1042] = "Currently Linked:";
		o[1043] = "Conectada actualmente:";
		o[1046] = "{0} cannot be linked to {1}.  It may exist on a network drive.";
		o[1047] = "{0} no puede ser conectado a {1}. Puede existir en una unidad de red.";
		o[1050] = "Uploading files";
		o[1051] = "Subiendo archivos";
		o[1052] = "Calculating...";
		o[1053] = "Calculando...";
		o[1058] = "used";
		o[1059] = "utilizado";
		o[1064] = "Uploading";
		o[1065] = "Subiendo";
		o[1072] = "Ok to disable the {0} to {1}?";
		o[1073] = "¿Aceptas desactivar el {0} a {1}?";
		o[1082] = "{0} is a system directory and cannot be linked to {1}.";
		o[1083] = "{0} es un directorio de sistema y no puede ser conectado a {1}.";
		// Both forms here are multi-word phrases. Only the array index distinguishes them, so
		// callers must not assume the plural adds a simple suffix to the singular.
		o[1086] = "Share {0}";
		o[1087] = "Compartir {0}";
		o[1088] = "You can right click this icon to start {0}, change settings, or check the transfer status of your files.";
		// The key uses {0} twice and {1} once, and the translation keeps the same set, so one
		// argument list serves both texts.
		o[1089] = "Puedes hacer click en el botón derecho en este icono para iniciar {0}, cambiar las opciones o ver el estado de transferencia de tus archivos.";
		o[1092] = "{0} free of {1}";
		o[1093] = "{0} disponibles de {1}";
		o[1096] = "iTunes";
		o[1097] = "iTunes";
		o[1100] = "Change local storage drive permanently";
		o[1101] = "Cambiar disco de almacenamiento local permanentemente.";
		o[1108] = "{0} is too large";
		o[1109] = "{0} es demasiado grande";
		o[1112] = "embed code";
		o[1113] = "código para insertar";
		o[1122] = "Folders linked with {0} are accessible from all your other devices.";
		o[1123] = "Las carpetas conectadas a {0} pueden accederse desde todos tus otros dispositivos.";
		o[1124] = "Input name here";
		o[1125] = "Introduce el nombre aquí";
		o[1126] = "Select a folder to be linked to {0}.";
		o[1127] = "Selecciona una carpeta para conectarla a {0}.";
		o[1128] = "Unlink this folder";
		o[1129] = "Desconectar esta carpeta";
		o[1130] = "What is a Shared {0}?";
		o[1131] = "¿Qué es un {0} compartido?";
		o[1132] = "Embed";
		o[1133] = "Insertar";
		o[1134] = "Error saving your file metadata to {0}.";
		o[1135] = "Ha ocurrido un error al guardar los metadatos de tu archivo en {0}.";
		o[1136] = "Authentication (if required)";
		o[1137] = "Identificación (si es necesario)";
		o[1138] = "Select the drive letter you would like {0} to use.";
		o[1139] = "Selecciona qué letra de unidad quieres que {0} use.";
		o[1140] = "Yes";
		o[1141] = "Sí";
		o[1144] = "Choose whether you would like {0} to run when your computer starts up.";
		o[1145] = "Elige si quieres que {0} se ejecute cuando se incie tu ordenador.";
		o[1146] = "Link";
		o[1147] = "Enlace";
		o[1158] = "{0} Console";
		o[1159] = "Consola de {0} ";
		o[1166] = "Status";
		o[1167] = "Estado";
		o[1168] = "Discard any changes you have made.";
		o[1169] = "Descartar cualquier cambio que hayas hecho.";
		o[1170] = "{0} linked. ";
		o[1171] = new String [] {"{0} conectada.",
			"{0} carpetas nuevas conectadas."};
		o[1176] = "You have new songs ready to be imported into iTunes.";
		o[1177] = "Tienes nuevas canciones listas para ser importadas a iTunes.";
		o[1184] = "Upload";
		o[1185] = "Subir";
		o[1186] = "{0} millisecond";
		o[1187] = new String [] {"{0} milisegundo",
			"{0} milisegundos"};
		o[1190] = "Authentication failed.  Please check your email and password and try again.  If you continue to experience problems, contact support at {0}.";
		o[1191] = "La autenticación ha fallado. Por favor, comprueba tu email y contraseña e inténtalo de nuevo. Si sigues teniendo problemas, contacta al servicio de asistencia: {0}.";
		o[1206] = "Don't worry, you can upgrade your account";
		o[1207] = "No te preocupes, puedes mejorar la versión de tu cuenta.";
		o[1216] = "{0} is already linked to {1}.";
		o[1217] = "{0} ya está conectado a {1}.";
		o[1232] = "Total Selected:";
		o[1233] = "Total seleccionado:";
		o[1234] = "{0} has been updated.";
		o[1235] = "{0} ha sido actualizado.";
		o[1238] = "Please navigate to the folder you want to link, right click on it, and choose Link folder to {0}";
		o[1239] = "Navegue por favor a la carpeta usted quiere conectar, clic correcto en ello, y escoge al conect la carpeta a {0}";
		o[1248] = "{0} will be shared the next time you connect to the internet";
		o[1249] = "{0} será compartido la próxima vez que te conectes a internet";
		o[1250] = "Feedback";
		o[1251] = "Comentarios";
		o[1254] = "Manual (0 is unthrottled)";
		o[1255] = "Manual (0 no tiene restricción)";
		o[1262] = "Tour";
		o[1263] = "Tour";
		o[1268] = "You currently will need {0} (you have {1} available).";
		o[1269] = "Que actualmente se necesitan {0} ({1} tiene disponible)";
		o[1276] = "Next";
		o[1277] = "Siguiente";
		o[1284] = "Started to install update.";
		o[1285] = "Se ha empezado a instalar la actualización.";
		o[1286] = "(After applying the settings you will need to restart {0} to change the drive letter.)";
		o[1287] = "(Después de aplicar estas opciones, necesitas reiniciar {0} para cambiar la letra de la unidad.)";
		o[1290] = "{0} file left to upload";
		o[1291] = new String [] {"{0} archivo por subir",
			"{0} archivos por subir"};
		o[1292] = "Unlink {0} folders";
		o[1293] = "Desconectar {0} carpetas";
		o[1296] = "{0} Notification";
		o[1297] = "Notificación de {0} ";
		o[1316] = "We were unable to connect to the {0} service.  Please make sure your are connected to the internet.  You may also experience issues if you are behind a proxy server.  For more help, contact support at {1}.";
		o[1317] = "No pudimos conectarnos con el servicio de {0}. Por favor, asegúrate de que estás conectado a Internet. También puedes experimentar problemas si estás tras un servidor proxy. Para más ayuda, contacta al servicio de asistencia: {1}.";
		o[1324] = "Cannot complete move because {0} is currently open.  Please close all programs.";
		o[1325] = "No se puede mover {0} porque está actualmente abierto. Por favor, cierra todos los programas.";
		o[1326] = "Shared {0}";
		o[1327] = "{0} compartido";
		o[1330] = "{0} was revealed.";
		o[1331] = "{0} ha sido revelado.";
		o[1332] = "Settings";
		o[1333] = "Opciones";
		o[1338] = "{0} hour";
		o[1339] = new String [] {"{0} hora",
			"{0} horas"};
		o[1340] = "No proxy server";
		o[1341] = "Sin servidor proxy";
		o[1346] = "{0} ago";
		o[1347] = "hace {0}";
		o[1348] = "Please check your connection and try again.";
		o[1349] = "Revisa tu conexión y vuleve a intentarlo.";
		o[1352] = "Are you sure you want to stop sharing {0} with these users?";
		o[1353] = "¿Estás seguro de que quieres dejar de compartir {0} con estos usuarios?";
		o[1356] = "Preparing your files";
		o[1357] = "Preparando tus archivos";
		o[1358] = "The computer name you entered is invalid.\n\nThe name must not be empty and must not contain any of the following characters: {0}";
		o[1359] = "El nombre que has introducido no es válido.\n\nEl nombre no se puede dejar en blanco y no puede contener los siguientes caracteres: {0}";
		o[1360] = "Linked Folders";
		o[1361] = "Carpetas conectadas";
		o[1362] = "Don't show this again";
		o[1363] = "No mostrar esto de nuevo";
		o[1370] = "View photos";
		o[1371] = "Ver fotos";
		o[1372] = "Language";
		o[1373] = "Idioma";
		o[1374] = "Console page was opened to settings page.";
		o[1375] = "La página de consola se ha abierto en la página de configuración.";
		o[1380] = "Files updated on {0}";
		o[1381] = "Archivos actualizados el {0}";
		o[1386] = "I am streaming a file";
		o[1387] = "Estoy reproduciendo un archivo en streaming ";
		o[1390] = "No Photo folders found.";
		o[1391] = "No se encontraron carpetas de fotos.";
		o[1394] = "File Name";
		o[1395] = "Nombre de archivo";
		o[1396] = "{0} have been updated";
		o[1397] = "{0} ha sido actualizado";
		o[1412] = "Drag files here";
		o[1413] = "Arrastra tus archivos aquí";
		o[1426] = "Faster";
		o[1427] = "Más rápido";
		o[1428] = "Sync Policy";
		o[1429] = "Políticas de sincronización";
		o[1430] = "Add my {0} library to {1}";
		o[1431] = "Añadir mi biblioteca de {0} a {1}";
		// For plural entries the stored key is the singular English text. The matching English
		// plural text appears in get_msgid_plural_table rather than at this slot, so a lookup must
		// use the singular text.
		o[1438] = "Privilege of the share";
		o[1439] = "Privilegios del archivo compartido";
		o[1442] = "We could not connect to our server. If you are connecting through a proxy server please specify the settings";
		o[1443] = "No hemos podido conectar con nuestro servidor. Si te conectas a través de un proxy, especifica la configuración.";
		o[1444] = "Would you like to continue showing these pop-ups when you stream files in the future?\n\nTo change your preference in the future, please right click the {0} tray icon and go to Settings...";
		o[1445] = "¿Te gustaría que se sigan mostrando estos pop-ups mientras reproduces archivos en streaming en el futuro?\n\nSi te gustaría cambiar tu respuesta en el futuro, haz click en el icono de la bandeja de {0} y elige Opciones...";
		o[1454] = "{0} Tray Icon";
		o[1455] = "Icono de bandeja de {0}";
		o[1456] = "Upload my iTunes playlists (refreshed hourly)";
		o[1457] = "Subir mis listas de reproducción de iTunes (actualizadas cada hora)";
		o[1460] = "Size";
		o[1461] = "Tamaño";
		o[1462] = "Calculating number of photos...";
		o[1463] = "Calculando la cantidad de fotos...";
		o[1470] = "Error accessing your local storage drive: {0} is no longer available.\n\n";
		o[1471] = "Error al acceder a tu disco duro local: {0} ya no está disponible.\n\n";
		o[1472] = "Install Software Update";
		o[1473] = "Instalar actualización de software";
		o[1476] = "Start";
		o[1477] = "Inicio";
		o[1478] = "< Previous";
		o[1479] = "< Anterior";
		o[1480] = "You have chosen to change the local hard drive that {0} caches files to.  Changing the cache drive will cause {0} to restart and may take some time to complete.  Are you sure you want to continue?";
		o[1481] = "Has seleccionado que quieres cambiar el disco duro local en el que {0} guarda la caché. Cambiar el disco hará que {0} se reinicie y podría tardar algún tiempo. ¿Estás seguro de que quieres continuar?";
		o[1484] = "Import complete!";
		o[1485] = "¡Importación finalizada!";
		o[1490] = "* Note: only mp3 and aac(m4a,m4p) files will be added";
		o[1491] = "* Nota: sólo se añadirán archivos mp3 y aac(m4a, m4p)";
		o[1492] = "Faster file access";
		o[1493] = "Acceso más rápido";
		o[1498] = "Change storage drive";
		o[1499] = "Cambiar disco de almacenamiento";
		o[1500] = "My files have changed";
		// Another key with two spaces between sentences. A caller that normalizes whitespace
		// before the lookup would no longer match it.
		o[1501] = "Mis archivos han cambiado";
		o[1502] = "Upgrade Account";
		o[1503] = "Mejorar cuenta";
		o[1504] = "Choose which language you would like {0} to display in (requires restart).";
		o[1505] = "Escoge el idioma que quieres que {0} muestre (requiere reinicio).";
		o[1508] = "{0} folders have been unlinked from {1}";
		o[1509] = "{0} carpetas han sido desconectadas de {1}";
		o[1520] = "Cancel";
		o[1521] = "Cancelar";
		o[1526] = "To change transfer speed, please go to settings.";
		o[1527] = "Para cambiar la velocidad de transferencia, revisa la configuración.";
		o[1530] = "hour";
		o[1531] = new String [] {"hora",
			"horas"};
		o[1532] = "Storage Usage";
		o[1533] = "Uso de espacio";
		o[1538] = "Cannot complete copy.  Cannot copy symlinks.";
		o[1539] = "No se puede realizar la copia. No se pueden copiar los enlaces simbólicos.";
		o[1540] = "Certain settings you changed require a restart of {0} to take effect.";
		o[1541] = "Algunas configuraciones requieren que reinicies {0} para poder ser implementadas.";
		o[1554] = "Proxy Host:";
		o[1555] = "Servidor proxy:";
		o[1556] = "Sign in";
		o[1557] = "Iniciar sesión";
		o[1560] = "Account Successfully Updated";
		o[1561] = "Cuenta actualizada con éxito";
		o[1562] = "You do not have permission to share {0}";
		o[1563] = "No tienes permiso para compartir {0}";
		o[1566] = "You need {0} of free space on {1} in order to move your {2} cache directory.  Please free up some space and try again.  Would you like to try again now?";
		o[1567] = "Necesitas {0} de espacio libre en {1} para poder mover tu directorio caché de {2}. Por favor, libera algo de espacio en el disco e inténtalo de nuevo. ¿Quieres intentarlo de nuevo ahora?";
		o[1570] = "Save the copy from this computer and replace the copy from the other computer. ";
		o[1571] = "Guardar la copia de este ordenador y reemplazar la copia del otro.";
		o[1572] = "Please make sure the copy-files option is unchecked in your iTunes advanced preferences, or the following process could take a very long time.  Continue import process?";
		o[1573] = "Por favor, asegúrate de que la opción de copiar archivos está desactivada en tus preferencias avanzadas de iTunes o el siguiente proceso podría llevar mucho tiempo. ¿Quieres continuar con el proceso de importación?";
		o[1574] = "You have new playlists ready to be imported into iTunes.";
		o[1575] = "Tienes nuevas listas de reproducción para ser importadas a iTunes.";
		o[1576] = "Scanning for media folders...";
		o[1577] = "Buscando carpetas de medios...";
		o[1588] = "Your {0} account is out of space so some files will not be uploaded. Click here to upgrade your storage.";
		o[1589] = "Te has quedado sin espacio en {0}, así que algunos archivos no se subirán. Haz click aquí para mejorar tu capacidad de almacenamiento.";
		o[1594] = "Ready";
		o[1595] = "Listo";
		o[1596] = "Manual proxy setup";
		o[1597] = "Configuración manual de proxy";
		o[1602] = "Detecting iTunes Settings";
		o[1603] = "Detectando la configuración de iTunes";
		o[1604] = "Resume";
		o[1605] = "Continuar";
		o[1606] = "Would you like to automatically add your music now?";
		o[1607] = "¿Te gustaría añadir tu música automáticamente ahora?";
		o[1608] = "Large files cannot be read from the server";
		o[1609] = "Los archivos grandes no pueden leerse desde el servidor";
		o[1614] = "\"Always Cache\" mode is on";
		o[1615] = "Modo \"Siempre Cache\" activado";
		o[1616] = "Open {0}";
		o[1617] = "Abrir {0}";
		o[1628] = "month";
		o[1629] = "mes";
		o[1636] = "Cannot connect to server.";
		o[1637] = "No se puede conectar con el servidor.";
		o[1638] = "Music:";
		o[1639] = "Música:";
		o[1640] = "Experience";
		o[1641] = "Experiencia";
		o[1642] = "Restart {0} to apply your new settings now?";
		o[1643] = "¿Reiniciar {0} para aplicar tus configuraciones ahora?";
		o[1644] = "Cannot complete move.  Please close all programs.";
		o[1645] = "No se puede mover. Por favor, cierra todos los programas.";
		o[1648] = "Paused";
		// The placeholder moves from the start of the key to the end of the translation. The
		// argument number stays 0, so the same argument is used while its place in the sentence
		// changes.
		o[1649] = "Pausado";
		o[1654] = "Conflict with copy from your other computer";
		o[1655] = "Conflicto con una copia de tu otro ordenador";
		// Trailing space in the key again. This pair and the similar replace-copy keys further on
		// each need the exact spacing shown.
		o[1658] = "{0} now has {1} privileges on {2}";
		o[1659] = "{0} tiene ahora {1} privilegios sobre {2}";
		o[1666] = "Transfer Summary";
		o[1667] = "Resumen de transferencias";
		o[1678] = "Linked folder does not exist";
		o[1679] = "Carpeta conectada no existe";
		o[1680] = "Click here to upgrade:";
		o[1681] = "Haz click aquí para la actualización:";
		o[1686] = "Select your iTunes Preferences";
		o[1687] = "Selecciona tus preferencias de iTunes";
		o[1688] = "If you choose ok, {0} will temporarily be used as your local storage drive.";
		o[1689] = "Si eliges ok, {0} será utilizado como tu disco de almacenamiento local temporalmente.";
		o[1690] = "Write failed";
		o[1691] = "Ha fallado la escritura";
		o[1692] = "Moving Cache Directory...";
		o[1693] = "Moviendo el directorio de caché...";
		o[1698] = "less than 1 minute";
		o[1699] = "menos de 1 minuto";
		o[1704] = "Loading...";
		o[1705] = "Cargando...";
		o[1710] = "Hybrid Cloud Storage";
		o[1711] = "Almacenamiento Híbrido en la Nube";
		// Key and translation both start with a space, so each can be appended directly after
		// other text. A lookup without the leading space misses.
		o[1718] = " and {0} more.";
		o[1719] = " y {0} más.";
		o[1726] = "Cannot complete move.  Symlinks cannot be moved.";
		o[1727] = "No se puede mover. Los enlaces simbólicos no pueden moverse.";
		o[1736] = "Support";
		o[1737] = "Soporte";
		o[1742] = "Successfully removed shares for {0}";
		o[1743] = "Eliminados los archivos compartidos para {0}";
		o[1756] = "ZumoDrive mounted";
		o[1757] = "ZumoDrive es accesible";
		o[1766] = "Plan Recommended:";
		o[1767] = "Plan recomendado:";
		o[1768] = "Name this computer";
		o[1769] = "Pon un nombre a este ordenador";
		o[1770] = "Linked folder {0} does not exist. Please make sure it is accessible.";
		o[1771] = "La carpeta conectada {0} no existe. Asegúrate de que sea accesible.";
		o[1778] = "iTunes Import Wizard";
		o[1779] = "Asistente de importación iTunes";
		o[1782] = "Transfer Status";
		o[1783] = "Estado de transferencia";
		o[1796] = "Music";
		o[1797] = "Música";
		o[1798] = "Add Folder";
		o[1799] = "Añadir Carpeta";
		o[1800] = "Run on start up";
		o[1801] = "Ejecutar durante el inicio";
		o[1804] = "Prepare iTunes to add your music";
		o[1805] = "Prepara iTunes para añadir tu música";
		o[1806] = "Could not connect to server";
		o[1807] = "No se pudo conectar con el servidor";
		o[1816] = "Please authorize the update when asked.";
		o[1817] = "Por favor, autoriza la actualización cuando se te pregunte.";
		o[1820] = "GB";
		o[1821] = "GB";
		o[1842] = "Transfer Speed";
		o[1843] = "Velocidad de transferencia";
		o[1848] = "{0} Web Access";
		o[1849] = "Acceso a web de {0}";
		o[1852] = "{0} is a symlink and cannot be linked to {1}.";
		o[1853] = "{0} es un enlace simbólico y no puede ser conectado a {1}.";
		o[1854] = "Downloading music metadata...";
		o[1855] = "Descargando metadatos de la música...";
		o[1858] = "Ignore";
		o[1859] = "Ignorar";
		o[1862] = "{0} minute";
		o[1863] = new String [] {"{0} minuto",
			"{0} minutos"};
		o[1864] = "Updating ZumoDrive to {0}";
		o[1865] = "Actualizando ZumoDrive a {0}";
		o[1866] = "Free {0} day trial";
		o[1867] = "{0} días de prueba gratuita";
		o[1868] = "Error while getting {0} to the file. Please try again later.";
		o[1869] = "Error al transferir {0} al archivo. Inténtalo de nuevo más tarde.";
		o[1874] = "{0} of {1} songs added to playlist: {2}";
		o[1875] = "{0} de {1} canciones añadidas a lista de reproducción: {2}";
		o[1880] = "Scan For Content";
		o[1881] = "Buscar Contenido";
		o[1884] = "Message sent";
		o[1885] = "Mensaje enviado";
		o[1902] = "Link a folder";
		o[1903] = "Conectar una carpeta";
		o[1906] = "Try Again";
		o[1907] = "Inténtalo de nuevo";
		o[1912] = "Error accessing local storage drive";
		o[1913] = "Error al acceder a tu disco duro local";
		o[1920] = "Share files easily";
		o[1921] = "Comparte archivos fácilmente";
		o[1922] = "View and edit";
		o[1923] = "Ver y editar";
		o[1924] = "A new {0} will be generated if this is enabled again.\n\n";
		o[1925] = "Se generará un nuevo {0} si esto se habilita de nuevo.\n\n";
		o[1930] = "Preparing the iTunes Import Wizard";
		o[1931] = "Preparando el asistente de importación de iTunes";
		// Both forms keep {0}, so the count itself is still substituted after pluralEval has
		// picked the form.
		o[1932] = "Photos:";
		o[1933] = "Fotos:";
		o[1942] = "Upload: ";
		o[1943] = "Subir:";
		o[1944] = "{0} month";
		o[1945] = new String [] {"{0} mes",
			"{0} meses"};
		o[1946] = "{0} of {1} songs imported...";
		o[1947] = "{0} de {1} canciones importadas...";
		o[1948] = "Automatic";
		o[1949] = "Automático";
		o[1958] = "You need at least {0} of free space on {1} in order to move your {2} cache directory.  Please free up some space and try again.  Would you like to try again now?";
		o[1959] = "Necesitas al menos {0} de espacio libre en {1} para poder mover tu directorio caché de {2}. Por favor, libera algo de espacio en disco e inténtalo de nuevo. ¿Quieres intentarlo de nuevo ahora?";
		o[1972] = "folder";
		o[1973] = "carpeta";
		o[1976] = "Select folders to link to {0}";
		o[1977] = "Seleccionar carpetas para conectar a {0}";
		o[1984] = "You need an internet connection to set up {0}.";
		o[1985] = "Necesitas tener conexión a Internet para configurar {0}.";
		o[1986] = "Subject:";
		o[1987] = "Asunto:";
		o[1990] = "Help";
		o[1991] = "Ayuda";
		o[1994] = "Have your content everywhere";
		o[1995] = "Lleva tu contenido a todas partes";
		o[1996] = "ZumoDrive is mounted at {0}. This may be different from the standard location";
		o[1997] = "ZumoDrive es accesible en {0}. Esto puede ser diferente de la posición estándar";
		o[2000] = "Download: ";
		o[2001] = "Descargar:";
		o[2010] = "Importing playlist changes to iTunes...";
		o[2011] = "Importando cambios en la lista de reproducción a iTunes...";
		o[2048] = "Error";
		o[2049] = "Error";
		o[2062] = "Setup error";
		o[2063] = "Error de configuración";
		o[2066] = "You do not have permission to save {0} in {1}";
		o[2067] = "No tienes permiso para guardar {0} en {1}";
		o[2068] = "KB";
		o[2069] = "KB";
		o[2070] = "Estimated Completion: ";
		o[2071] = "Tiempo estimado:";
		o[2080] = "Finish";
		o[2081] = "Finalizar";
		o[2082] = "Upload: Idle";
		o[2083] = "Subida: inactivo";
		o[2084] = "Cannot move {0} to {1}.";
		o[2085] = "No puede mover {0} a {1}.";
		o[2088] = "Pictures:";
		o[2089] = "Imágenes:";
		o[2102] = "By choosing to download a local copy, you are telling {0} to temporarily download the file for offline use.  Would you like to continue?";
		o[2103] = "Al elegir descargar una copia local, le estás diciendo a {0} que descargue el archivo para usarlo offline. ¿Quieres continuar?";
		o[2106] = "Successfully shared {0} with {1} recipients";
		o[2107] = "Se ha compartido {0} con {1} usuarios";
		o[2108] = "Username:";
		o[2109] = "Usuario:";
		o[2110] = "{0} year";
		o[2111] = new String [] {"{0} año",
			"{0} años"};
		o[2118] = "Start up";
		o[2119] = "Inicio";
		o[2120] = "{0} - Offline for ";
		o[2121] = "{0} - Offline durante ";
		o[2136] = "A new update is available";
		o[2137] = "Hay una nueva actualización disponible.";
		o[2138] = "Use grayscale menu bar icon";
		o[2139] = "Usar icono de barra de menús en escala de grises";
		o[2150] = "Bring your files everywhere";
		o[2151] = "Lleva tus archivos a todas partes";
		o[2174] = "View online";
		o[2175] = "Ver en línea";
		o[2180] = "over";
		o[2181] = "carpeta";
		o[2188] = "Always keep local";
		o[2189] = "Mantener siempre en local";
		o[2190] = "An error occurred while trying to apply the wizard settings: ";
		o[2191] = "Ha ocurrido un error al tratar de aplicar la configuración del asistente: ";
		o[2192] = "MB";
		o[2193] = "MB";
		o[2200] = "Conflict with another copy";
		o[2201] = "Conflicto con otra copia";
		o[2204] = "iPhoto";
		o[2205] = "iPhoto";
		o[2210] = "In Advanced tab, uncheck copy files";
		o[2211] = "En la pestaña Avanzado, desactiva copia de archivos";
		o[2212] = "Import Into iTunes";
		o[2213] = "Importar a iTunes";
		o[2214] = "Error getting chunk";
		o[2215] = "Error al obtener una parte";
		o[2216] = "iTunes Playlists";
		o[2217] = "Listas de reproducción de iTunes";
		o[2222] = "Add music & photos to {0}";
		o[2223] = "Añadir música y fotos a {0}";
		o[2224] = "Advanced";
		o[2225] = "Avanzado";
		o[2230] = "However, we were unable to update storage information for this computer.  We will try again in a few minutes.";
		o[2231] = "Sin embargo, no pudimos actualizar la información de almacenamiento para este ordenador. Lo intentaremos de nuevo más tarde.";
		o[2244] = "No Other folders found.";
		o[2245] = "No se encontraron otras carpetas.";
		o[2250] = "Streaming {0} file...";
		o[2251] = new String [] {"Streaming {0} archivo...",
			"Streaming {0} archivos..."};
		o[2252] = "Please specify proxy settings";
		o[2253] = "Por favor, especifica las opciones proxy";
		o[2260] = "Other:";
		o[2261] = "Otros:";
		o[2262] = "Me";
		o[2263] = "Yo";
		o[2264] = "Moving Cache Directory";
		// Worked choice: for a count of 1 pluralEval returns 0 and "{0} día" is chosen; for a
		// count of 7 it returns 1 and "{0} días" is chosen.
		o[2265] = "Moviendo el directorio de caché";
		o[2274] = "Linking folder {0} unsuccessful ";
		o[2275] = "Enlazamiento de carpeta {0} ha fallado";
		o[2284] = "Signing in...";
		o[2285] = "Iniciando sesión...";
		o[2290] = "Access from browser";
		o[2291] = "Accede desde el navegador";
		o[2292] = "Disable Link";
		o[2293] = "Deshabilitar enlace";
		o[2296] = "Your playlists have been refreshed and uploaded.";
		o[2297] = "Tus listas de reproducción han sido actualizadas y subidas";
		o[2298] = "Save your copy of the file with a new name: {0}";
		o[2299] = "Guardar tu copia del archivo con un nuevo nombre: {0}";
		o[2304] = "Cannot create file";
		o[2305] = "No se puede crear el archivo";
		o[2306] = "Documents";
		o[2307] = "Documentos";
		o[2320] = "Remove selected user from the shared {0}";
		o[2321] = "Eliminar usuario seleccionado de {0} compartido";
		o[2326] = "Save the copy from this computer and replace the copy from {0}. ";
		o[2327] = "Guardar la copia de este ordenador y reemplazar la copia de {0}";
		o[2328] = "song";
		o[2329] = new String [] {"canción",
			"canciones"};
		o[2334] = "{0} Excluded Folders";
		o[2335] = "{0} carpetas excluídas";
		o[2344] = "No";
		o[2345] = "No";
		o[2346] = "Free";
		o[2347] = "Disponibles";
		o[2356] = "Use {0}({1}%)";
		o[2357] = "Uso {0}({1}%)";
		o[2358] = "Close";
		o[2359] = "Cerrar";
		o[2370] = "We can automatically add all of your music from {0} into iTunes.  All of your music will then be streamed as you play it from iTunes.";
		o[2371] = "Podemos añadir de forma automática toda tu música de {0} a iTunes. Toda tu música se reproducirá en streaming cuando la ejecutes desde iTunes.";
		o[2374] = "{0} second";
		// The <A> and </A> markers are copied unchanged into the translation, wrapped around the
		// translated words.
		o[2375] = new String [] {"{0} segundo",
			"{0} segundos"};
		o[2376] = "Get Embed Code";
		o[2377] = "Obtener código para insertar";
		o[2378] = "PB";
		o[2379] = "PB";
		o[2382] = "Nothing changed recently";
		o[2383] = "Nada ha cambiado recientemente";
		o[2390] = "Less hard drive space";
		o[2391] = "Menos espacio";
		// This key differs from the earlier "Password:" key only by its trailing space, so the two
		// have separate slots and both resolve.
		o[2392] = "Password: ";
		o[2393] = "Contraseña:";
		o[2394] = "Complete the following quick steps carefully";
		o[2395] = "Realiza los siguientes pasos cuidadosamente";
		o[2398] = "Ok";
		o[2399] = "Aceptar";
		o[2402] = "No linked folders yet. Link a folder to access it on your other computers";
		o[2403] = "No existen carpetas conectadas aún. Conecta una carpeta para acceder a ella desde tus otros ordenadores";
		o[2404] = "User";
		o[2405] = "Usuario";
		o[2408] = "Upgrade";
		o[2409] = "Mejorar";
		o[2416] = "Embed code:";
		o[2417] = "Código para insertar:";
		o[2418] = "Calculating number of songs...";
		o[2419] = "Calculando la cantidad de canciones...";
		o[2420] = "Updating {0}...";
		o[2421] = "Actualizando {0}...";
		o[2422] = "Discard";
		o[2423] = "Descartar";
		o[2424] = "Documents:";
		o[2425] = "Documentos:";
		o[2434] = "Importing music to iTunes...";
		o[2435] = "Importando música a iTunes...";
		o[2438] = "Could not finish wizard";
		o[2439] = "No se ha podido completar el asistente";
		o[2446] = "Privilege";
		o[2447] = "Privilegio";
		o[2454] = "Download: Idle";
		o[2455] = "Descarga: inactivo";
		o[2462] = "Version {0}";
		o[2463] = "Versión {0}";
		o[2464] = "{0} has been deleted.";
		o[2465] = "{0} ha sido eliminado.";
		o[2468] = "We have successfully created your account but there was an error on the server. Please exit {0} and sign in again later.";
		o[2469] = "Hemos creado con éxito tu cuenta, pero ha ocurrido un error con el servidor. Por favor, sal de {0} e inicia sesión más tarde.";
		o[2470] = "Opening iTunes...";
		o[2471] = "Abriendo iTunes...";
		o[2472] = "File saving conflict";
		o[2473] = "Conflicto al guardar el archivo";
		o[2476] = "Quit";
		o[2477] = "Cerrar";
		o[2482] = "Always cache my files";
		o[2483] = "Siempre guardar mis archivos en cache";
		o[2494] = "Pause";
		o[2495] = "Pausar";
		o[2500] = "{0} files have been updated";
		o[2501] = "Los archivos de {0} han sido actualizados";
		o[2508] = "{0} - Share...";
		o[2509] = "{0} - Compartir...";
		o[2518] = "Current:";
		o[2519] = "Actual:";
		o[2520] = "We are now detecting your iTunes settings";
		o[2521] = "Estamos detectando tu configuración de iTunes";
		o[2522] = "You can now start using {0}, here are some things you may want to explore.";
		o[2523] = "Ya puedes empezar a usar {0}. Aquí hay algunas cosas que quizás quieras explorar.";
		o[2526] = "example: David Work Laptop.";
		o[2527] = "ejemplo: Ordenador Trabajo David.";
		o[2528] = "Downloading {0} file";
		o[2529] = new String [] {"Descargando {0} archivo",
			"Descargando {0} archivos"};
		o[2536] = "Recently Changed";
		o[2537] = "Modificado recientemente";
		o[2542] = "link";
		o[2543] = "enlace";
		o[2548] = "Cannot Connect to {0}";
		o[2549] = "No se puede conectar a {0}";
		o[2552] = "Click Get Embed Code to enable embedding of this {0}";
		o[2553] = "Haz click en Obtener código para insertar para activar la inserción de este {0}";
		o[2556] = "({0} local changes {1})";
		o[2557] = "({0} cambios locales {1})";
		o[2558] = "Please wait..";
		o[2559] = "Por favor, espera...";
		o[2562] = "Are you sure you want to stop sharing {0} with {1}?";
		o[2563] = "¿Estás seguro de que quieres dejar de compartir {0} con {1}?";
		o[2566] = "Add User";
		o[2567] = "Añadir usuario";
		o[2568] = "Change Computer Name Failed";
		o[2569] = "Ha fallado el cambio de nombre del ordenador";
		o[2578] = "We were unable to link all of your {0} folders.  Please <A>click here</A> to find out why, and to find a solution.";
		o[2579] = "No pudimos conectar todas tus carpetas de {0}. Haz <A>click aquí</A> para saber la razón y encontrar una solución.";
		o[2584] = "Add music from your {0} to iTunes";
		o[2585] = "Añade música de tu {0} a iTunes";
		o[2586] = "Could not aggregate {0} library.";
		o[2587] = "No se pudo agregar biblioteca de {0}.";
		o[2588] = "Email: ";
		// The two newline escapes inside the key are part of the match. The translation keeps the
		// same blank line between its two paragraphs.
		o[2589] = "Email:";
		o[2594] = "No Music folders found.";
		o[2595] = "No se encontraron carpetas de música.";
		o[2598] = "Importing playlists...";
		o[2599] = "Importando listas de reproducción...";
		o[2600] = "{0} has been unlinked from {1}";
		o[2601] = "{0} ha sido desconectado de {1}";
		o[2604] = "Other";
		o[2605] = "Otros";
		o[2606] = "What would you like to do?";
		o[2607] = "¿Qué te gustaría hacer?";
		o[2610] = "Get links to your files and online photo albums, collaborate on documents with groups of people, or embed files in your blog.";
		o[2611] = "Obtén enlaces a tus archivos y álbumes de fotos, colabora en documentos con otras personas o inserta archivos en tu blog.";
		o[2612] = "The host/port combination is invalid";
		o[2613] = "La combinación host/puerto no es válida";
		o[2614] = "Remove User";
		o[2615] = "Eliminar usuario";
		o[2626] = "TB";
		o[2627] = "TB";
		o[2628] = "Permissions updated";
		o[2629] = "Permisos actualizados";
		o[2630] = "Stop sharing file";
		o[2631] = "Dejar de compartir archivo";
		o[2634] = "Idle";
		o[2635] = "Inactivo";
		o[2638] = "An error occurred refreshing your playlists.  Please try again later.";
		o[2639] = "Error al actualizar tus listas de reproducción. Inténtalo de nuevo más tarde.";
		o[2640] = "Please create {0} directly from the linked folder. Click here to go there.";
		o[2641] = "Crea {0} directamente desde la carpeta conectada. Haz click aquí para ir allá.";
		o[2644] = "Upgrade {0}";
		o[2645] = "Cambiar {0}";
		o[2662] = "I have new media to import";
		o[2663] = "Tengo un medio nuevo para importar";
		o[2664] = "You have new songs and playlists ready to be imported into iTunes.";
		o[2665] = "Tienes nuevas canciones y listas de reproducción para ser importadas a iTunes.";
		o[2668] = "Sharing is just a right click away";
		o[2669] = "Compartir está a sólo un click";
		o[2694] = "Save your copy and replace {0}'s file. ";
		o[2695] = "Guardar tu copia y reemplazar el archivo de {0}.";
		o[2696] = "Successfully sent your message for {0}";
		o[2697] = "Mensaje enviado correctamente a {0}";
		o[2710] = "<A>Refresh</A> my playlists now";
		o[2711] = "<A>Actualizar</A> mis listas de reproducción ahora";
		// The array goes into the static field only after every slot above has been filled, so the
		// field moves from unset to the fully built table in one step.
		table = o;
	}

	/**
	 * Returns the English plural texts of the 19 two-form entries, in rising slot order of those
	 * entries, e.g. the first item pairs with the array at slot 271 and the last with slot 2529. A
	 * new array is built on every call, so changes a caller makes do not show up in later calls.
	 */
	public static final String[] get_msgid_plural_table() {
		return new String []{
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

	// Open addressing with double hashing; both probe values derive from the key's hash
	public Object lookup(String key) {
		// Stays null when the key is absent. A null result makes ResourceBundle.getObject continue
		// with the parent bundle.
		Object found = null;
		// Masking off the sign bit keeps the remainders below non-negative, e.g. a hash code of -5
		// becomes 2147483643. A null key fails at this line with NullPointerException.
		int hash = key.hashCode() & 0x7fffffff;
		// The bucket number 0 to 1356 is doubled to give its key slot, so idx is always even and
		// idx + 1 is its value slot. For a masked hash of 5000: 5000 % 1357 = 929, so idx = 1858.
		int idx = (hash % 1357) << 1;
		// If this first slot is null the search ends as a miss. If it holds an equal key the
		// search ends as a hit without probing.
		found = table[idx];
		// Probing starts only when the slot holds a different key, i.e. on a collision.
		if(found != null && !key.equals(found)) {
			// The step is 1 to 1355 buckets, never 0, doubled so it stays on key slots. It depends
			// on the hash, so two keys that collide at the same start usually follow different
			// paths. For hash 5000: 5000 % 1355 = 935, plus 1 is 936, so incr = 1872.
			int incr = ((hash % 1355) + 1) << 1;
			do {
				idx += incr;
				// The largest step is 2710 and the largest idx before the add is 2712, so the sum
				// is at most 5422. One subtraction therefore brings it back into 0 to 2713, e.g.
				// 1858 + 1872 = 3730 wraps to 1016.
				if(idx >= 2714)
					idx -= 2714;
				// The loop ends on a null key slot, which is a miss, or on an equal key, which is
				// a hit. Since idx stays even, it never compares against a value slot.
				found = table[idx];
			} while(found != null && !key.equals(found));
		}
		// found is non-null only when the search stopped on an equal key, so the value slot beside
		// it is returned. On a miss, null passes through. The returned value may be a String or a
		// two-form String array.
		if(found != null)
			found = table[idx + 1];
		return found;
	}

	/**
	 * Plural arrays come back as their index-0 form, so getString on a plural key yields the
	 * singular text whatever the count, e.g. "{0} day" gives "{0} día". Plain Strings are returned
	 * unchanged.
	 */
	public Object handleGetObject(String key) throws MissingResourceException {
		Object found = lookup(key);
		// instanceof is false for null, so a miss goes straight to the return as null.
		if(found instanceof String[]) {
			found = ((String [])(String [])found)[0];
		}
		return found;
	}

	/**
	 * Yields keys only, in slot order rather than insertion or alphabetical order, and includes
	 * the empty header key. The cursor moves in steps of 2 from slot 0, so it never reaches a
	 * value slot.
	 */
	public Enumeration getKeys() {
		return new Enumeration() {
			// The cursor rests on a filled even key slot, or on 2714 once the keys are used up.
			private int idx = 0;
			{
				// Instance initializer that moves the cursor to the first filled key slot before
				// any call. Here that is slot 0, which holds the empty key; on a table with no
				// keys it would stop at 2714 and hasMoreElements would be false at once.
				while(idx < 2714 && table[idx] == null)
					idx += 2;
			}
			public boolean hasMoreElements() {
				// True exactly while the cursor points at a filled key slot, because both
				// advancing loops stop only on such a slot or at the end.
				return idx < 2714;
			}
			public Object nextElement() {
				// The key is read before advancing, so the caller gets the slot the cursor was on.
				// The cursor then skips null slots two at a time, e.g. from slot 2 the next filled
				// key slot is 10.
				Object key = table[idx];
				do idx += 2; while(idx < 2714 && table[idx] == null);
				return key;
			}
		};
	}

	/**
	 * Maps a count to a plural-array index using the header's rule: 1 gives 0 for the singular,
	 * and every other value, including 0 and negatives, gives 1. The result is a long, so it needs
	 * a cast to int before indexing a String array.
	 */
	public static long pluralEval(long n) {
		return n != 1l ? 1 : 0;
	}

	/**
	 * Exposes the protected parent field of ResourceBundle, which ResourceBundle.getBundle sets
	 * when it chains this bundle to a less specific one. The field is null when no parent has been
	 * set.
	 */
	public ResourceBundle getParent() {
		return parent;
	}
}
