/*
 * Supplies Spanish translations for a desktop application's interface text through the standard
 * ResourceBundle lookup. A static initializer fills one fixed array with English keys and their
 * Spanish translations. lookup finds a key in that array by open addressing, and handleGetObject
 * and getKeys expose the array to ResourceBundle callers. Entries that have plural forms store a
 * two-element String[] as their value. pluralEval gives the index into that array for a count, and
 * get_msgid_plural_table lists the matching English plural keys.
 */
package com.elrador.i18n;

import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A hand-built bundle rather than a properties file: translations live in one static array shared
 * by every instance, which is filled once when the class is initialised and only read afterwards.
 */
public class Messages_es extends ResourceBundle {
	/**
	 * Builds a new array on every call, so a caller may change the result without affecting later
	 * callers. Each string is the English plural counterpart of a singular key whose translation
	 * is a String[], for example "{0} days" for "{0} day".
	 */
	public static final String[] get_msgid_plural_table() {
		return new String[] {
			"{0} milliseconds",
			"{0} seconds",
			"{0} minutes",
			"{0} years",
			"{0} hours",
			"{0} months",
			"{0} days"
		};
	}
	/* Open-addressing hash table with double hashing: keys at even indices, translations at the following odd index. */
	private static final Object table[];
	static {
	  // There are 319 two-cell slots, 638 cells in all: a key sits at an even index and its
	  // translation sits at the next odd index. Indices that are never assigned stay null, and a
	  // null key cell is what ends a failed probe in lookup.
	  Object[] arr = new Object[638];
	  // Slot 0 holds a header entry whose value is metadata text such as content type and
	  // plural-forms fields, not interface text. getKeys still returns this key like any other.
	  arr[0] = "";
	  arr[1] = "Project-Id-Version: PACKAGE VERSION\nReport-Msgid-Bugs-To: \nPOT-Creation-Date: 2011-03-16 14:27-0700\nPO-Revision-Date: 2011-04-24 16:01-0800\nLast-Translator: Translator Name <translator@mail.example>\nLanguage-Team: LANGUAGE <LL@li.org>\nMIME-Version: 1.0\nContent-Type: text/plain; charset=UTF-8\nContent-Transfer-Encoding: 8bit\nPlural-Forms: nplurals=INTEGER; plural=EXPRESSION;\n";
	  // The key is the singular English form, and the value at the next index is an array of
	  // Spanish forms. Index 0 is the singular form and index 1 is the plural form, matching the
	  // result of pluralEval.
	  arr[2] = "{0} millisecond";
	  arr[3] = new String[] {
			"{0} milisegundo",
			"{0} milisegundos"
		};
	  // The translation is put at the exact index where lookup's probe sequence for this key
	  // stops. Moving an entry to another index without recomputing its position would make lookup
	  // miss it or stop early at a null.
	  arr[6] = "Reset";
	  arr[7] = "Restablecer";
	  arr[8] = "Ok";
	  arr[9] = "Ok";
	  arr[10] = "Don't show this again";
	  arr[11] = "No mostrar esto nuevamente";
	  arr[12] = "Change Computer Name Failed";
	  arr[13] = "Cambio de nombre de computadora fallido";
	  arr[16] = "Install {0} update now?";
	  arr[17] = "¿Instalar {0} actualización ahora?";
	  arr[24] = "Proxy Host:";
	  arr[25] = "Host de proxy:";
	  arr[26] = "Please make sure {0} is a valid directory and it exists.";
	  arr[27] = "Asegúrese de que {0} es un directorio válido y existe.";
	  arr[28] = "Software Update Ready";
	  arr[29] = "Actualización de software lista";
	  arr[32] = "{0} Setup";
	  arr[33] = "{0} Configuración";
	  arr[42] = "Remove Folder";
	  arr[43] = "Eliminar carpeta";
	  arr[46] = "Cannot complete copy.  Cannot copy symlinks.";
	  arr[47] = "Imposible copiar completo.  Imposible copiar symlinks.";
	  arr[48] = "Apply";
	  arr[49] = "Aplicar";
	  arr[56] = "Software Update Available";
	  arr[57] = "Actualización de software disponible";
	  arr[62] = "{0} will be shut down while it's being updated. It will automatically start after the installation is complete.";
	  arr[63] = "{0} se apagará mientras se actualiza. Iniciará automáticamente luego de que la instalación está completa.";
	  arr[64] = "Status";
	  arr[65] = "Estado";
	  arr[68] = "GB";
	  arr[69] = "GB";
	  arr[70] = "Click here to install the update";
	  arr[71] = "Haga clic aquí para instalar la actualización";
	  arr[82] = "{0} second";
	  arr[83] = new String[] {
			"{0} segundo",
			"{0} segundos"
		};
	  arr[90] = "{0} folders added to {1}";
	  arr[91] = "{0} carpetas agregadas a {1}";
	  arr[96] = "{0} is a parent of {1}, which has already been added to {2}.";
	  arr[97] = "{0} es una carpeta ascendente de {1}, la cual ya se ha agregado a {2}.";
	  arr[98] = "Manual router configuration";
	  arr[99] = "Configuración manual de enrutador ";
	  arr[102] = "Cannot complete move.  Symlinks cannot be moved.";
	  arr[103] = "Imposible mover completo.  No se pueden mover symlinks.";
	  arr[110] = "Picasa";
	  arr[111] = "Picasa";
	  arr[112] = "Next";
	  arr[113] = "Siguiente";
	  arr[114] = "{0} added to {1}";
	  arr[115] = "{0} agregado a {1}";
	  arr[116] = "{0} minute";
	  arr[117] = new String[] {
			"{0} minuto",
			"{0} minutos"
		};
	  arr[118] = "A new version of {0} ({1}) is available.";
	  arr[119] = "Una nueva versión de {0} ({1}) está disponible.";
	  arr[120] = "Abort";
	  arr[121] = "Abortar";
	  arr[122] = "{0} folders removed from {1}";
	  arr[123] = "{0} carpetas eliminadas de {1}";
	  arr[124] = "Cancel";
	  arr[125] = "Cancelar";
	  arr[132] = "B";
	  arr[133] = "B";
	  arr[134] = "The computer name you entered is invalid.";
	  arr[135] = "El nombre de la computadora que ingresó es inválido.";
	  arr[138] = "iPhoto";
	  arr[139] = "iPhoto";
	  arr[144] = "Close";
	  arr[145] = "Cerrar";
	  arr[146] = "Error configuring port forwarding";
	  arr[147] = "Error de configuración de reenvío de puertos";
	  arr[156] = "Add Folder";
	  arr[157] = "Agregar carpeta";
	  arr[158] = "{0} Preferences";
	  arr[159] = "{0} Preferencias";
	  arr[162] = "You need an internet connection to set up {0}.";
	  arr[163] = "Necesita una conexión a Internet para configurar {0}.";
	  arr[164] = "Password:";
	  arr[165] = "Contraseña:";
	  arr[174] = "Cannot complete move because {0} is currently open.  Please close all programs.";
	  arr[175] = "No se puede completar el movimiento debido a que {0} actualmente está abierto.  Cierre todos los programas.";
	  arr[182] = "Retry";
	  arr[183] = "Reintentar";
	  arr[186] = "Yes";
	  arr[187] = "Sí";
	  arr[190] = "An error occurred refreshing your playlists. Please try again later.";
	  arr[191] = "Ocurrió un error al actualizar sus listas de reproducción. Vuelva a intentar más tarde.";
	  arr[192] = "Please check your connection and try again.";
	  arr[193] = "Revise la conexión y vuelva a intentar.";
	  arr[194] = "A unique name to recognize this computer on your devices.";
	  arr[195] = "Un nombre único para reconocer esta computadora en sus dispositivos.";
	  arr[198] = "{0} is a subfolder of {1}, which has already been added to {2}.";
	  arr[199] = "{0} es una subcarpeta de{1}, la cual ya se ha agregado a {2}.";
	  arr[202] = "Applying configuration changes...";
	  arr[203] = "Aplicación de cambios de configuración…";
	  arr[208] = "A secure connection could not be established, please check your network settings. If this problem persists, please contact support@zumodrive.com.";
	  arr[209] = "No se pudo establecer una conexión segura, verifique su configuración de red. Si este problema persiste, comuníquese con help@vendor.example.";
	  arr[210] = "{0} Web Access";
	  arr[211] = "{0} Acceso Web";
	  arr[212] = "Please click here to install the update.";
	  arr[213] = "Haga clic aquí para instalar la actualización.";
	  arr[216] = "Grab artwork from iTunes";
	  arr[217] = "Tomar ilustraciones de iTunes";
	  arr[220] = "{0} year";
	  arr[221] = new String[] {
			"{0} año",
			"{0} años"
		};
	  arr[222] = "Error";
	  arr[223] = "Error";
	  arr[232] = "HTTP Port (local):";
	  arr[233] = "Puerto de HTTP (local):";
	  arr[236] = "TB";
	  arr[237] = "TB";
	  arr[238] = "Network";
	  arr[239] = "Red";
	  arr[242] = "Computer Name";
	  arr[243] = "Nombre de computadora";
	  arr[254] = "Add to {0}";
	  arr[255] = "Agregar a {0}";
	  arr[264] = "General";
	  arr[265] = "General";
	  arr[268] = "Authentication (if required)";
	  arr[269] = "Autenticación (si se requiere)";
	  arr[272] = "Cannot Connect to {0}";
	  arr[273] = "No es posible conectarse a {0}";
	  arr[282] = "Idle";
	  arr[283] = "Ausente";
	  arr[290] = "Desktop";
	  arr[291] = "Escritorio";
	  arr[294] = "Photo Gallery";
	  arr[295] = "Galería de fotografías";
	  arr[296] = "Computer deauthorized";
	  arr[297] = "Computadora desautorizada";
	  arr[298] = "{0} hour";
	  arr[299] = new String[] {
			"{0} hora",
			"{0} horas"
		};
	  arr[306] = "About";
	  arr[307] = "Acerca de";
	  arr[310] = "{0} Notification";
	  arr[311] = "{0} notificación";
	  arr[316] = "KB";
	  arr[317] = "KB";
	  arr[318] = "Automatically detect settings";
	  arr[319] = "Detección automática de configuración";
	  arr[320] = "{0} is not configured to play media using the following codec: {1}. Please visit {2} for more details.";
	  arr[321] = "{0} no está configurado para reproducir medios usando el siguiente códec: {1}. Visite {2} para obtener más detalles.";
	  arr[322] = "Select content for remote access";
	  arr[323] = "Seleccione contenido para acceso remoto";
	  arr[326] = "AutoUpdate failed";
	  arr[327] = "Falló la actualización automática";
	  arr[332] = "Quit";
	  arr[333] = "Salir";
	  arr[334] = "Proxy Settings";
	  arr[335] = "Configuración proxy";
	  arr[338] = "Checking for internet connection...";
	  arr[339] = "Chequeando conección con la internet...";
	  arr[340] = "Could not add folder";
	  arr[341] = "No se pudo agregar carpeta";
	  arr[344] = "You only need to change this if you have moved the iTunes XML file from its default location.";
	  arr[345] = "Sólo debe cambiar esto si ha movido el archivo XML de iTunes de su ubicación predeterminada.";
	  arr[346] = "Updating {0} to {1}";
	  arr[347] = "Actualizando {0} a {1}";
	  arr[352] = "Streaming...";
	  arr[353] = "Transmitiendo...";
	  arr[354] = "Ignore";
	  arr[355] = "Ignorar";
	  arr[360] = "Authentication failed, please check your network settings. If this problem persists, please contact support@zumodrive.com.";
	  arr[361] = "Autenticación fallida, verifique su configuración de red. Si este problema persiste, comuníquese con help@vendor.example.";
	  arr[362] = "Version {0}";
	  arr[363] = "Versión {0}";
	  arr[364] = "Change...";
	  arr[365] = "Cambiar...";
	  arr[368] = "Click OK to install the update now.";
	  arr[369] = "Haga clic en OK aquí para instalar la actualización ahora.";
	  arr[370] = "{0} is not a directory!";
	  arr[371] = "{0} no es un directorio.";
	  arr[372] = "Cannot complete move.  Please close all programs.";
	  arr[373] = "Imposible mover completo.  Cierre todos los programas.";
	  arr[374] = "by Motorola";
	  arr[375] = "de Motorola";
	  arr[376] = "{0} - Offline for ";
	  arr[377] = "{0} – Desconectado por ";
	  arr[380] = "Previous";
	  arr[381] = "Anterior";
	  arr[382] = "Please check that the host and ports are correct.";
	  arr[383] = "Verifique que el host y los puertos son correctos.";
	  arr[388] = "Cannot connect to server.";
	  arr[389] = "No es posible conectarse al servidor.";
	  arr[390] = "Location";
	  arr[391] = "Ubicación";
	  arr[404] = "Setup error";
	  arr[405] = "Error de configuración";
	  arr[406] = "Sign in";
	  arr[407] = "Iniciar sesión";
	  arr[408] = "Not Found";
	  arr[409] = "No encontrado";
	  arr[410] = "Run on start up";
	  arr[411] = "Ejecutar al inicio";
	  arr[416] = "Could not find an iTunes XML file in your iTunes directory.";
	  arr[417] = "No pudo encontrar un archivo XML de iTunes en su directorio de iTunes.";
	  arr[426] = "Settings";
	  arr[427] = "Configuración";
	  arr[428] = "Manual proxy setup";
	  arr[429] = "Configuración manual de proxy";
	  arr[434] = "This may take up to a minute.";
	  arr[435] = "Esto puede tardar hasta un minuto.";
	  arr[436] = "External (on router):";
	  arr[437] = "Externo (en enrutador):";
	  arr[440] = "MB";
	  arr[441] = "MB";
	  arr[442] = "Linked Folders";
	  arr[443] = "Carpetas enlazadas";
	  arr[446] = "Documents";
	  arr[447] = "Documentos";
	  arr[456] = "Try Again";
	  arr[457] = "Intente de nuevo";
	  arr[458] = "Prevent computer from going to sleep";
	  arr[459] = "Evite que la computadora quede inactiva";
	  arr[460] = "{0} month";
	  arr[461] = new String[] {
			"{0} mes",
			"{0} meses"
		};
	  arr[470] = "Please install the update manually";
	  arr[471] = "Instale la actualización manualmente";
	  arr[474] = "Loading content...";
	  arr[475] = "Cargando contenido...";
	  arr[476] = "Unable to playback media";
	  arr[477] = "No se puede reproducir medios";
	  arr[478] = "{0} allows you to securely and quickly stream your computer's media and documents to a mobile device without uploading or copying files";
	  arr[479] = "{0} permite que transmita de forma segura y rápida los medios y documentos de su computadora a un dispositivo móvil sin cargar o copiar archivos.";
	  arr[480] = "The name must not be empty and must not contain any of the following characters: {0}";
	  arr[481] = "El nombre no debe estar vacío y no debe contener ninguno de los siguientes caracteres: {0}";
	  arr[482] = "Click here if you are behind a corporate firewall";
	  arr[483] = "Haga clic aquí si está protegido con un firewall corporativo";
	  arr[488] = "Behavior";
	  arr[489] = "Comportamiento";
	  arr[494] = "Port Forwarding";
	  arr[495] = "Reenvío de puertos";
	  arr[496] = "Allow automatic software updates";
	  arr[497] = "Permitir actualizaciones de software automáticas";
	  arr[504] = "No content yet. You can add folders using the button below.";
	  arr[505] = "Sin contenido aun. Puede agregar carpetas mediante el botón a continuación.";
	  arr[514] = "Preferences";
	  arr[515] = "Preferencias";
	  arr[516] = "{0} removed from {1}";
	  arr[517] = "{0} eliminado de {1}";
	  arr[520] = "Folder";
	  arr[521] = "Carpeta";
	  arr[524] = "Manage Content";
	  arr[525] = "Administrar contenido";
	  arr[530] = "Error selecting folder";
	  arr[531] = "Error al seleccionar la carpeta";
	  arr[532] = "Automatic router configuration";
	  arr[533] = "Configuración automática de enrutador ";
	  arr[534] = "{0} does not exist!";
	  arr[535] = "{0} no existe.";
	  arr[538] = "{0} day";
	  arr[539] = new String[] {
			"{0} día",
			"{0} días"
		};
	  arr[540] = "iTunes";
	  arr[541] = "iTunes";
	  arr[544] = "External Host:";
	  arr[545] = "Host externo:";
	  arr[548] = "{0} ago";
	  arr[549] = "Hace {0}";
	  arr[550] = "Indexing...";
	  arr[551] = "Índice...";
	  arr[552] = "less than 1 minute";
	  arr[553] = "menos de 1 minuto";
	  arr[562] = "A new update is available";
	  arr[563] = "Una nueva actualización está disponible";
	  arr[564] = "Signing in...";
	  arr[565] = "Iniciando sesión...";
	  arr[570] = "Exit";
	  arr[571] = "Salir";
	  arr[572] = "This computer has been remotely deauthorized, you must sign in to {0} again to continue.";
	  arr[573] = "Se ha desautorizado remotamente esta computadora, debe iniciar sesión en {0} nuevamente para continuar.";
	  arr[584] = "{0} has already been added to {1}.";
	  arr[585] = "Ya se ha agregado {0} a {1}.";
	  arr[586] = "Refresh playlists";
	  arr[587] = "Actualizar listas de reproducción";
	  arr[588] = "Username:";
	  arr[589] = "Nombre de usuario:";
	  arr[590] = "Loading...";
	  arr[591] = "Cargando...";
	  arr[592] = "No";
	  arr[593] = "No";
	  arr[594] = "HTTPS Port (local):";
	  arr[595] = "Puerto de HTTPS (local):";
	  arr[602] = "Please authorize the update when asked.";
	  arr[603] = "Autorice la actualización cuando se le solicite.";
	  arr[606] = "Port:";
	  arr[607] = "Puerto:";
	  arr[624] = "Remove from {0}";
	  arr[625] = "Eliminar de {0}";
	  arr[626] = "PB";
	  arr[627] = "PB";
	  arr[634] = "iTunes Configuration Folder:";
	  arr[635] = "Carpeta de configuración de iTunes:";
	  arr[636] = "Please enter your password to authorize the update.";
	  arr[637] = "Ingrese su contraseña para autorizar la actualización.";
	  // Publishes the array only after every cell has been written. The static initializer runs
	  // once under the JVM's class-initialisation lock, so readers never see a partly filled
	  // table.
	  table = arr;
	}
	/**
	 * Returns the raw stored value: a String, a String[] for plural entries, or null when the key
	 * is absent. A null key fails at hashCode with a NullPointerException.
	 */
	public Object lookup (String key) {
	  // hashCode may be negative, and masking off the sign bit keeps both remainders below
	  // non-negative. For example, a hash of -5 becomes 2147483643.
	  int idx = key.hashCode() & 0x7fffffff;
	  // The remainder picks one of 319 slots, and doubling turns it into an even key index from 0
	  // to 636. For a hash of 1000: 1000 % 319 = 43, so i = 86.
	  int i = (idx % 319) << 1;
	  Object found = table[i];
	  // An empty first slot means the key was never stored. Any stored key either sits here or
	  // lies further along a probe chain that passes through this occupied slot.
	  if (found == null)
	    return null;
	  if (key.equals(found))
	    return table[i + 1];
	  // The second hash gives a step of 1 to 317 slots, doubled to 2 to 634 cells. The step is
	  // never zero and always even, so probing keeps moving and stays on key cells. For a hash of
	  // 1000: (1000 % 317) + 1 = 50, so incr = 100, and the probes visit 86, 186, 286 and so on.
	  int incr = ((idx % 317) + 1) << 1;
	  for (;;)
	  {
	    i += incr;
	    // i is at most 636 and incr is at most 634, so a single subtraction brings the sum back
	    // into range, and the index stays even. For example, 600 + 100 = 700 wraps to 62.
	    if (i >= 638)
	        i -= 638;
	    // The loop stops only at an empty slot, which means the key is absent, or at a matching
	    // key. It continues through slots that hold other keys.
	    found = table[i];
	    if (found == null)
	        return null;
	    if (key.equals(found))
	        return table[i + 1];
	  }
	}
	/**
	 * ResourceBundle.getObject calls this method and falls back to the parent bundle when it
	 * returns null. A missing key therefore turns into MissingResourceException only after the
	 * whole parent chain also fails.
	 */
	public Object handleGetObject(String key) throws MissingResourceException {
	  Object found = lookup(key);
	  // A plural entry is reduced to its singular form here, so getString on "{0} day" gives "{0}
	  // día". To get the plural form, a caller must use lookup directly and index the array with
	  // pluralEval.
	  if (found instanceof String[])
	        return ((String[]) (String[]) found)[0];
	  else
	        return found;
	}
	/**
	 * Enumerates the key cells in array order, skipping empty slots. The order therefore follows
	 * hash placement, not insertion or alphabetical order.
	 */
	public Enumeration getKeys () {
	  return
	    new Enumeration() {
	        // idx always points at the next non-null key cell, or at 638 when the keys are used
	        // up. The instance initializer below puts it on the first occupied slot before the
	        // first hasMoreElements call.
	        private int idx = 0;
	        { while (idx < 638 && table[idx] == null) idx += 2; }
	        public boolean hasMoreElements () {
	            return (idx < 638);
	        }
	        public Object nextElement () {
	            Object key = table[idx];
	            // Steps past the key just returned, then skips empty slots. Stepping in twos keeps
	            // the enumeration on key cells, so translations are never returned as keys.
	            do idx += 2; while (idx < 638 && table[idx] == null);
	            return key;
	        }
	  };
	}
	/**
	 * Returns 0 only for a count of exactly 1 and returns 1 otherwise, as the index into a plural
	 * String[]. For example, n = 1 gives "{0} minuto", while n = 0, 5 or -1 gives "{0} minutos".
	 */
	public static long pluralEval (long n) { return ((n != 1) ? 1 : 0); }
	/**
	 * Exposes the inherited parent field that ResourceBundle's fallback lookup uses. It stays null
	 * unless the bundle is given a parent, for example by ResourceBundle.getBundle.
	 */
	public ResourceBundle getParent () { return parent; }
}
