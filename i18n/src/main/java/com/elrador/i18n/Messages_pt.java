/*
 * Maps English interface strings to Portuguese translations for the standard ResourceBundle
 * lookup, using a fixed hash table filled once when the class loads. Keys sit in even slots and
 * their translations in the following odd slots. handleGetObject sends each request to lookup,
 * which probes the table with double hashing and returns null when the key is absent. Entries with
 * plural forms hold a two-element array: handleGetObject returns its first element, and pluralEval
 * turns a count into the index of the form to use. getKeys walks the same slots in order, and
 * get_msgid_plural_table lists the English plural texts.
 */
package com.elrador.i18n;

import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Overrides the two abstract ResourceBundle hooks, handleGetObject and getKeys, on top of one
 * static table. Every instance therefore shares the same translations, and the only per-instance
 * state is the parent bundle inherited from ResourceBundle. ResourceBundle.getString and getObject
 * call handleGetObject, and when it yields null they move on to the parent before throwing
 * MissingResourceException.
 */
public class Messages_pt extends ResourceBundle {

    /**
     * Lists the English plural texts whose singular forms appear as keys with two-element array
     * values in the table, such as "albums" for the key "album" or "{0} hours" for "{0} hour".
     * Nothing in this class reads it, and lookup never consults it. It only records which plural
     * English wording goes with each singular key.
     */
    public static final String[] get_msgid_plural_table() {
        // Builds a new array on each call, so a caller that changes the returned array does not
        // affect later calls or other callers.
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
     * Holds 1357 key/value pairs laid out flat: the key for probe slot i is at index 2*i and its
     * value at 2*i+1. A value is either a String or, for plural entries, a String[] in which index
     * 0 is the singular form and index 1 the plural. Unused slots stay null, and lookup and
     * getKeys treat a null key as an empty slot. The field is written only once, at the end of the
     * static block, and the methods here only read it.
     */
    private static final Object[] table;
    static {
        // The length must stay exactly 2*1357 = 2714, because lookup and getKeys hard-code 1357 as
        // the number of slots. Reading index 2*1356+1 = 2713 is the highest access they make.
        Object[] t = new Object[2714];
        // Probe slot 0 holds the empty-string key. lookup("") and getObject("") return the catalog
        // header stored in the next slot.
        t[0] = "";
        // Gettext header for the catalog, kept as one string with a newline after each field. Its
        // Plural-Forms line, two forms chosen by n > 1, is the same rule that pluralEval
        // implements, so the two must change together. The charset line describes the encoding of
        // the catalog source. At run time these are ordinary Java strings.
        t[1] = "Project-Id-Version: ZumoDrive Client 0.981 Brazilian Portuguese\n" + 
               "Report-Msgid-Bugs-To: \n" + 
               "POT-Creation-Date: 2010-08-25 18:07-0700\n" + 
               "PO-Revision-Date: 2010-08-25 18:33-0800\n" + 
               "Last-Translator: Translator <translator@translator.example>\n" + 
               "Language-Team: Brazilian Portuguese <translator@translator.example>\n" + 
               "Language: pt_BR\n" + 
               "MIME-Version: 1.0\n" + 
               "Content-Type: text/plain; charset=UTF-8\n" + 
               "Content-Transfer-Encoding: 8bit\n" + 
               "Plural-Forms: nplurals=2; plural=(n > 1);\n";
        // Each pair's index is not arbitrary: t[2] and t[3] are probe slot 1, so this key was
        // placed where lookup's probe sequence for its hash reaches it before meeting an empty
        // slot. Moving an entry, or adding one at a chosen index, can make this key or any key
        // whose probe chain passes through that slot unreachable. Changing the table means
        // recomputing the placement of every key with the same hashing that lookup uses.
        t[2] = "Setup finished"; t[3] = "Configuração finalizada";
        // The trailing space in the translation is part of the returned text, so a caller gets
        // "…minuto. " including the space. Many values below also end in a space that their keys
        // lack.
        t[10] = "This may take up to a minute."; t[11] = "Isso pode demorar até um minuto. ";
        // Keys use numbered brace markers such as {0} and {1}. The translation keeps the same
        // markers, so arguments filled in by number land in the right place even when Portuguese
        // word order moves them.
        t[38] = "Link {0} folders to {1}"; t[39] = "Vincular {0} pastas para {1} ";
        t[42] = "Shares removed"; t[43] = "Compartilhamentos removidos  ";
        t[44] = "Sorry for the inconvenience. {0} is not accessible on our server since it is larger than {1}. Please contact support@zumodrive.com to retrieve your file."; t[45] = "Desculpe o inconveniente. {0} não está acessível em nosso servidor, uma vez que é maior que {1}. Entre em contato com support@support.example para recuperar seu arquivo. ";
        // The lookup key must match the English text exactly, including the double space after
        // "caching." A caller that passes the sentence with a single space computes a different
        // hashCode and gets null from this bundle.
        t[46] = "Choose the amount of space on your hard drive that you will allow {0} to use for caching.  The more space you allow, the faster you will be able to access your commonly used files."; t[47] = "Escolha a quantidade de espaço em sua unidade de disco rígido que você disponibilizará para o {0} utilizar para o armazenamento em cache. Quanto mais espaço disponibilizado, mais rápido será o acesso aos seus arquivos mais comumente utilizados. ";
        t[50] = "Choose the policy you would like for caching different file types."; t[51] = "Escolha a diretiva que deseja para armazenar em cache diferentes tipos de arquivo. ";
        t[62] = "Click Get Link to enable link to this {0}"; t[63] = "Clique em Obter vínculo para habilitar o vínculo para esta {0}";
        // The double space between the sentences is part of the key. This translation also keeps a
        // double space, but the translations are free text and are not checked against the key's
        // spacing.
        t[72] = "Check to cache all of your {0} files on this computer at all times.  Please keep in mind that you will need enough space on your computer to store all of your content."; t[73] = "Marque para colocar todos os seus {0} arquivos em cache neste computador o tempo todo.  Lembre-se que precisará de espaço suficiente no computador para armazenar todo o seu conteúdo.";
        t[76] = "Tutorial"; t[77] = "Tutorial";
        // The backslash-escaped quotes are Java string escapes, so both key and value contain
        // plain double-quote characters around the mode name.
        t[84] = "You are running out of space on your computer. You can free up some space by turning off \"Always Cache\" mode on {0}."; t[85] = "Não há espaço suficiente em seu computador. É possível liberar espaço ao desativar o modo \"Sempre em cache\" {0}.";
        t[88] = "Files will be shared"; t[89] = "Os arquivos serão compartilhados ";
        t[92] = "Upload complete!"; t[93] = "Upload concluído! ";
        t[98] = "Automatically link your music and photos with {0}. Your content will be accessible from all your devices."; t[99] = "Automaticamente vincular suas músicas e fotos com o {0}. Seu conteúdo será acessível a partir de todos os dispositivos.";
        t[102] = "Sign Up Free"; t[103] = "Registre-se gratuitamente ";
        // A short key like this is matched with String.equals, so "done" or "Done " would be
        // different keys and would miss this entry.
        t[104] = "Done"; t[105] = "Feito";
        t[110] = "Computer deauthorized"; t[111] = "Computador desautorizado ";
        t[116] = "Please give a name to this computer"; t[117] = "Nomeie esse computador ";
        // "Next >" and the later "Next" key (t[1276]) are separate entries that map to the same
        // Portuguese text. Each occupies its own slot because the keys differ.
        t[124] = "Next >"; t[125] = "Próximo > ";
        t[132] = "Applying configuration changes..."; t[133] = "Aplicando alterações na configuração...";
        t[134] = "You have changed this file on another computer before we could save it back."; t[135] = "Você alterou esse arquivo em outro computador antes que fosse possível salvá-lo novamente. ";
        t[140] = "Slower"; t[141] = "Mais lento ";
        t[152] = "Download local copy"; t[153] = "Efetuar download da cópia local";
        t[160] = "Adding a user to the shared {0}"; t[161] = "Adicionar um usuário ao {0} compartilhado";
        t[164] = "Not enough space"; t[165] = "Não há espaço suficiente";
        t[168] = "An error occurred while moving your cache directory.  Please free up some more space on {0} and run {1} again to complete the move."; t[169] = "Ocorreu um erro ao mover seu diretório cache. Libere mais espaço em {0} e execute o {1} novamente para concluir essa operação. ";
        t[172] = "Drive Letter"; t[173] = "Letra da Unidade  ";
        t[178] = "To:"; t[179] = "Para: ";
        t[188] = "Owner"; t[189] = "Proprietário ";
        t[206] = "Calculating folder sizes..."; t[207] = "Calculando tamanhos de pasta... ";
        t[212] = "{0} files have been updated in the last {1}"; t[213] = "{0} arquivos foram atualizados no último {1}";
        t[214] = "Get Link"; t[215] = "Obter o link";
        t[218] = "Thank you!"; t[219] = "Obrigado! ";
        t[220] = "You can click the status menu icon to open {0}, change settings, or check the transfer status of your files."; t[221] = "É possível clicar no ícone do menu de status para abrir o {0}, alterar as configurações ou verificar o status da transferência dos seus arquivos. ";
        t[228] = "Access your music and photos anywhere"; t[229] = "Acesse suas músicas e fotos em qualquer lugar";
        t[230] = "Storage"; t[231] = "Armazenamento";
        t[244] = "Share"; t[245] = "Compartilhar ";
        t[248] = "Storage updated on {0}"; t[249] = "Armazenamento atualizado no {0}";
        t[256] = "Please wait while we retrieve your file structure, this may take a few minutes."; t[257] = "Aguarde enquanto recuperamos sua estrutura de arquivo, isso pode demorar alguns minutos. ";
        t[258] = "Import new songs"; t[259] = "Importar novas músicas ";
        // Single-letter size-unit keys like this one, along with "KB", "MB", "GB", "TB" and "PB"
        // below, map to the same text. They are still stored, so a lookup for them returns a value
        // from this bundle rather than falling through to the parent.
        t[266] = "B"; t[267] = "B";
        t[268] = "Edit"; t[269] = "Editar";
        // First plural entry. The value is a String[] instead of a String, and pluralEval picks
        // the index. With n = 1, (1 > 1) is false, so index 0 gives the singular "{0} foi
        // desvinculado." With n = 3, index 1 gives the plural sentence. handleGetObject returns
        // only index 0, so getString sees the singular text.
        t[270] = "{0} has been unlinked."; t[271] = new String[] {
            "{0} foi desvinculado.",
            "{0} pastas foram desvinculadas.",
        };
        t[274] = "Authentication failed, please check your network settings.  If this problem persists, please contact support@zumodrive.com "; t[275] = "Falha na autenticação, verifique suas configurações de rede. Se continuarem ocorrendo problemas, entre em contato com support@support.example. ";
        t[276] = "Shares will be removed"; t[277] = "Os compartilhamentos serão removidos  ";
        t[278] = "{0} selected"; t[279] = "{0} selecionado";
        t[286] = "This item is not on the server, cannot get link"; t[287] = "Esse item não está no servidor, não é possível obter o link ";
        t[304] = "Welcome to {0}"; t[305] = "Bem-vindo a {0}";
        t[306] = "Action"; t[307] = "Ação ";
        t[316] = "{0} lets you easily access all your content on this computer by giving you 100GB of secure online storage and backup."; t[317] = "{0} permite que todo o seu conteúdo seja facilmente acessado neste computador, ao oferecer 100GB de backup e armazenamento seguro on-line.";
        t[318] = "Automatically detect settings"; t[319] = "Detectar as configurações automaticamente";
        t[322] = "You will be able to get a link once this {0} has finished uploading. Try the \"shared {0}\" option in the meanwhile"; t[323] = "Será possível obter o link após o {0} acabar de fazer o upload. Enquanto isso, tente a opção \\\"shared {0}\\\"";
        // The English key has no {0}, but the plural translation at index 1 contains one. The
        // singular text therefore takes no argument, while the plural text expects the count or
        // label as argument 0.
        t[326] = "album"; t[327] = new String[] {
            "álbum",
            "{0} álbuns",
        };
        t[328] = "We are now uploading your files to {0}.  You will see the {0} icon animate while transfers are in progress."; t[329] = "Estamos agora fazendo o upload dos seus arquivos para {0}. Você verá o ícone {0} animado enquanto as transferências estão em andamento.";
        t[334] = "Overwrite"; t[335] = "Sobrescrever ";
        t[338] = "Please wait until {0} has finished calculating folder sizes to continue."; t[339] = "Aguarde até que {0} tenha concluído o cálculo do tamanho da pasta para prosseguir.";
        t[344] = "Error preparing the file for update"; t[345] = "Ocorreu um erro ao preparar o arquivo para a atualização";
        t[350] = "Appearance"; t[351] = "Aparência";
        t[352] = "{0} is now linked to {1}"; t[353] = "{0} está agora vinculado a {1}";
        t[354] = "{0} has been renamed to {1}"; t[355] = "{0} foi renomeado para {1}";
        t[368] = "Port:"; t[369] = "Porta:";
        t[374] = "AutoUpdate failed"; t[375] = "Falha na atualização automática";
        t[376] = "Retry"; t[377] = "Tentar novamente ";
        t[394] = "A new version of {0} is available"; t[395] = "Uma nova versão do {0} está disponível";
        t[404] = "Opening {0}"; t[405] = "Abrindo {0} ";
        t[408] = "The user who shared this {0} with you has chosen not to allow you to share it. Please contact the user for permission."; t[409] = "O usuário que compartilhou {0} com você optou por não permitir que você o compartilhe. Entre em contato com o usuário para obter permissão. ";
        t[422] = "Cannot connect to {0} for download"; t[423] = "Não é possível conectar a {0} para efetuar o download";
        // The key is "Password:" with no trailing space. The separate key "Password: " at t[2392]
        // has a different hashCode and its own slot, even though both translations read "Senha:".
        t[424] = "Password:"; t[425] = "Senha:";
        t[426] = "Starting import..."; t[427] = "Iniciando importação... ";
        t[428] = "playlist"; t[429] = new String[] {
            "lista de reprodução",
            "listas de reprodução",
        };
        // The marker {0} appears twice in both key and value. Both occurrences receive the same
        // argument, and {1} is a second, independent argument.
        t[432] = "Could not write to {0} because you are running low on disk space.  {0} requires at least {1} of free space to run."; t[433] = "Não é possível gravar em {0}, pois não há espaço em disco suficiente. {0} requer no mínimo {1} de espaço livre para ser executado. ";
        t[434] = "All your files in {0} are accessible from all your computers regardless of how much space it has. Now you can bring all your content with you everywhere."; t[435] = "Todos os seus arquivos em {0} estão acessíveis de todos seus computadores independentemente do espaço existente. Agora é possível levar todo o seu conteúdo, a qualquer lugar. ";
        t[438] = "Disable {0}"; t[439] = "Desativar {0}";
        t[440] = "Could not save file"; t[441] = "Não é possível salvar o arquivo ";
        t[444] = "Picasa"; t[445] = "Picasa";
        t[446] = "Link folder to {0}"; t[447] = "Vincular pasta a {0}: ";
        t[448] = "file"; t[449] = "arquivo";
        t[460] = "Cannot move file"; t[461] = "Não é possível mover o arquivo ";
        t[470] = "Download"; t[471] = "Download";
        t[472] = "Computer Name"; t[473] = "Nome do Computador";
        t[474] = "If you have disconnected this drive, please reconnect it and try again. "; t[475] = "Se desconectou essa unidade, reconecte-a e tente novamente. ";
        t[480] = "Failing to do so could cause iTunes to import your music incorrectly, causing playback issues."; t[481] = "Não fazer isso poderia provocar um erro na importação de suas músicas com o iTunes, causando problemas de reprodução. ";
        t[482] = "{0} is a subfolder of {1}, which is already linked to {2}."; t[483] = "{0} é uma subpasta de {1}, que já está vinculada a {2}.";
        t[490] = "Server does not have versions for this file"; t[491] = "O servidor não possui versões para esse arquivo ";
        t[494] = "Receiving"; t[495] = "Recebendo ";
        t[514] = "Could not connect to {0} server, please make sure you are connected to the internet"; t[515] = "Não é possível conectar ao servidor {0}, certifique-se de que esteja conectado à internet ";
        t[526] = "Conflict with copy from {0}"; t[527] = "Conflito com a cópia de {0} ";
        t[532] = "Always Cache"; t[533] = "Sempre armazenar em cache";
        t[542] = "Abort"; t[543] = "Interromper";
        t[550] = "{0} contains characters that are not supported in {1}: {2}"; t[551] = "{0} contém caracteres que não são suportados em {1}: {2}";
        t[552] = "Disable Embed Access"; t[553] = "Desativar o acesso incorporado ";
        t[554] = "We're making a few tweaks to make {0} run faster. Meanwhile, please enjoy our {0} Trivia!"; t[555] = "Estamos fazendo alguns ajustes para acelerar a execução do {0}. Enquanto isso, divirta-se com o jogo do {0}! ";
        t[556] = "Please click here to install the update."; t[557] = "Clique aqui para instalar a atualização";
        t[558] = "Drive letter:"; t[559] = "Letra da unidade:";
        t[562] = "Are you behind a proxy?"; t[563] = "Você está usando um proxy? ";
        t[564] = "To add music properly:"; t[565] = "Para adicionar música adequadamente... ";
        // Plural entry. Index 0 is for counts of 0 or 1, index 1 for 2 and above, per pluralEval's
        // n > 1 rule. The plural text at index 1 ends with "... " and a trailing space, which the
        // singular does not.
        t[570] = "Uploading {0} file"; t[571] = new String[] {
            "Fazendo o upload de {0} arquivo",
            "Fazendo upload de {0} arquivos... ",
        };
        t[578] = "Select folders you would like to link with {0}"; t[579] = "Selecionar as pastas para vincular a {0}";
        t[580] = "Copy to clipboard"; t[581] = "Copiar para a área de transferência.";
        t[582] = "All changes you replace will be kept in a previous version of this file."; t[583] = "Todas as alterações substituídas por você serão mantidas em uma versão anterior desse arquivo. ";
        t[584] = "View online, no download"; t[585] = "Exibição on-line, não efetuar download";
        t[588] = "Photo Gallery"; t[589] = "Galeria de fotos";
        t[590] = "The users you specified will have their shares removed from {0} the next time you connect to the internet"; t[591] = "Os usuários especificados terão seus compartilhamentos removidos de {0} na próxima vez que você se conectar à internet ";
        t[594] = "Please sign in to your {0} account"; t[595] = "Entre em sua conta do {0}";
        t[604] = "Name your computer.  You may not use any of the following characters: {0}"; t[605] = "Nomeie o seu computador. Não é possível utilizar os caracteres a seguir: {0} ";
        t[606] = "Settings error"; t[607] = "Erro de configurações ";
        t[612] = "Another operation requested for this to stop"; t[613] = "Outra operação solicitou a interrupção dessa ";
        t[618] = "Only files that are smaller than {0} can be preserved on {1}."; t[619] = "Somente arquivos menores que {0} podem ser conservados em {1}. ";
        t[624] = "A new version of {0} ({1}) is available."; t[625] = "Uma nova versão do {0} ({1}) está  disponível";
        t[630] = "Conflict with {0}'s copy"; t[631] = "Conflito com a cópia de {0} ";
        t[644] = "Successfully shared {0} with {1}"; t[645] = "{0} foi compartilhado com sucesso com  {1} ";
        t[646] = "No Document folders found."; t[647] = "Nenhuma pasta de documentos foi encontrada.";
        t[650] = "Loading file..."; t[651] = "Carregando arquivo... ";
        t[654] = "Progress"; t[655] = "Progresso ";
        t[658] = "Local Storage Size"; t[659] = "Tamanho do armazenamento local ";
        t[660] = "Proxy Settings"; t[661] = "Configurações Proxy";
        t[672] = "{0}'s"; t[673] = "de {0}";
        t[676] = "Save your copy and replace the other file. "; t[677] = "Salve sua cópia e substitua o outro arquivo. ";
        // Several markers in a row show that translations may add or drop spaces around
        // placeholders, for example the double space before "conectada". The returned text is
        // exactly what is written here.
        t[686] = "{0} is a special drive on your computer that is connected to the internet. You can use {0} just like a normal drive. Files you save in {0} are stored securely in the cloud."; t[687] = "{0} é uma unidade especial em seu computador que está  conectada a internet. É possível usar a {0} como uma unidade normal. Os arquivos salvos na {0} são armazenados com segurança na nuvem. ";
        t[690] = "Enjoy streaming your music from {0}."; t[691] = "Aproveite o streaming de sua música a partir de {0}. ";
        t[692] = "Successfully added music into iTunes!"; t[693] = "A música foi adicionada com sucesso ao iTunes! ";
        t[700] = "Please enter your password to authorize the update."; t[701] = "Insira sua senha para autorizar a atualização. ";
        t[702] = "{0} - Authentication failed"; t[703] = "{0} - Falha na autenticação ";
        t[706] = "Privilege:"; t[707] = "Privilégios:";
        t[708] = "({0} local changes)"; t[709] = "({0} alterações locais) ";
        t[710] = "Notifications"; t[711] = "Notificações";
        t[712] = "Exit"; t[713] = "Sair";
        t[716] = "View Only"; t[717] = "Apenas exibição";
        t[718] = "Someone"; t[719] = "Alguém";
        t[728] = "About"; t[729] = "Sobre";
        t[734] = "Streaming pop-ups"; t[735] = "Pop-ups de streaming ";
        t[740] = "Click here if you are behind a corporate firewall"; t[741] = "Clique aqui se estiver usando um firewall corporativo";
        t[742] = "This computer has been remotely deauthorized, please sign into ZumoDrive again if this is done by mistake"; t[743] = "Esse computador foi desautorizado remotamente, caso isso tenha sido feito por engano, entre no ZumoDrive novamente ";
        t[744] = "Don't have an account?"; t[745] = "Não possui uma conta? ";
        t[748] = "Notify me when:"; t[749] = "Notificar-me quando: ";
        t[754] = "Message:"; t[755] = "Mensagem: ";
        t[760] = "Files shared"; t[761] = "Arquivos compartilhados ";
        t[762] = "Streaming {0}"; t[763] = "Streaming {0}";
        t[768] = "Import all of your new songs and playlists from {0} into your iTunes."; t[769] = "Importar suas novas músicas e listas de reprodução a partir do {0} para o seu iTunes.";
        // In this plural entry the index 0 text already covers both counts with parenthesised
        // endings, while index 1 is the plain plural. pluralEval still chooses between them only
        // by n > 1.
        t[770] = "{0} file left to download"; t[771] = new String[] {
            "Falta(m) {0} arquivo(s) para efetuar o download",
            "Faltam {0} arquivos para efetuar o download",
        };
        t[778] = "Link to this {0}:"; t[779] = "Link para {0}: ";
        t[782] = "Music and Photo Integration"; t[783] = "Integração de música e foto";
        t[788] = "Add other folder"; t[789] = "Adicionar outra pasta";
        t[796] = "Apply"; t[797] = "Aplicar";
        t[800] = "Disabling this {0} will permanently prevent access to the {1}. "; t[801] = "Desativar esse {0} irá impedir permanentemente o acesso ao {1}. ";
        t[808] = "{0} is now available."; t[809] = "{0} está disponível";
        t[810] = "Others:"; t[811] = "Outros:";
        t[814] = "{0} was opened."; t[815] = "{0} foi aberto.";
        t[816] = "Choose which hard drive you would like {0} to use for caching."; t[817] = "Escolha qual a unidade de disco rígido gostaria que o {0} utilizasse para cache. ";
        t[828] = "Error selecting folder"; t[829] = "Erro ao selecionar a pasta";
        t[830] = "{0} of {1} used"; t[831] = "{0} de {1} usados";
        t[836] = "View and download"; t[837] = "Exibir e efetuar o download";
        t[848] = "You are almost out of space on {0} ({1} left). Click here to upgrade your storage."; t[849] = "Você está quase sem espaço em {0} ({1} restante). Clique aqui para atualizar seu armazenamento. ";
        t[856] = "Your {0} contains music from your other computer(s)."; t[857] = "O {0} contém música de seu(s) outro(s) computador(s). ";
        t[864] = "{0} - Share - {1}"; t[865] = "{0} - Compartilhar - {1}";
        t[868] = "{0} - More"; t[869] = "{0} - Mais";
        t[870] = "photo"; t[871] = new String[] {
            "foto",
            "{0} fotos",
        };
        t[876] = "Import new iTunes content"; t[877] = "Importar novos conteúdos do iTunes";
        // Plural entry keyed by "{0} day". With n = 2, pluralEval returns 1 and the caller gets
        // "{0} dias". With n = 0 or 1 it returns 0 and the caller gets the index 0 text.
        t[878] = "{0} day"; t[879] = new String[] {
            "dia {0}",
            "{0} dias",
        };
        t[882] = "{0}/sec"; t[883] = "{0}/seg ";
        t[886] = "Status page was opened."; t[887] = "A página de status foi aberta.";
        t[890] = "{0} have been updated in the last {1}"; t[891] = "{0} foi atualizado no último {1}";
        t[892] = "You may not use any of the following characters: "; t[893] = "Não é possível utilizar os caracteres a seguir: ";
        t[900] = "Never keep local"; t[901] = "Nunca manter local ";
        t[904] = "KB/s"; t[905] = "KB/s";
        t[910] = "Link to the photo album:"; t[911] = "Link para o álbum de fotos: ";
        t[914] = "Estimated Completion: Done"; t[915] = "Conclusão estimada: feito ";
        // The <A> and </A> markers are copied into the translation around the translated link
        // words. Whatever renders this text sees the same markup as in the English key.
        t[916] = "<A>Re-import</A> your entire music library into iTunes. This might take a little longer."; t[917] = "<A>Importar novamente</A> toda a biblioteca de música para o iTunes. Essa ação pode demorar um pouco.";
        t[918] = "{0} has been moved to {1}"; t[919] = "{0} foi movido para {1}";
        t[922] = "Network"; t[923] = "Rede ";
        t[926] = "Awesome!  You can now access your files anywhere using {0}."; t[927] = "Ótimo! Agora você pode acessar seus arquivos em qualquer lugar usando {0}.";
        t[928] = "General"; t[929] = "Geral";
        t[940] = "New files available on {0}"; t[941] = "Novos arquivos disponíveis em {0}";
        t[946] = "Automatically locate your music and photos and link them to {0}."; t[947] = "Localizar automaticamente suas músicas e fotos e vinculá-las ao {0}.";
        t[954] = "Previous"; t[955] = "Anterior ";
        t[966] = "Click here to install the update"; t[967] = "Clique aqui para instalar a atualização";
        t[970] = "File Sync Policies"; t[971] = "Diretivas de sincronização de arquivos";
        t[980] = "View Change"; t[981] = "Visualizar alteração";
        t[986] = "Local Storage Drive"; t[987] = "Unidade de armazenamento local ";
        t[994] = "Install {0} update now?"; t[995] = "Instalar a atualização do {0}? ";
        t[996] = "{0} has changed this file before we could save it back."; t[997] = "{0} alterou esse arquivo antes que pudéssemos salvá-lo. ";
        t[998] = "Modified: {0}"; t[999] = "Modificado: {0} ";
        t[1002] = "Loading folder structure"; t[1003] = "Carregando estrutura de pasta";
        // The \n\n escapes put a blank line between the paragraphs. The translation adds a space
        // after the blank line, which becomes part of the text's second paragraph.
        t[1012] = "{0} will be shut down while it's being updated. It will automatically start after the installation is complete.\n\nClick OK to install the update now."; t[1013] = "{0} será encerrado enquanto está sendo atualizado. Ele iniciará automaticamente após a conclusão da instalação.\n\n Clique em OK para instalar a atualização. ";
        t[1024] = "You do not have enough space in your {0} to link the folders you have selected."; t[1025] = "Não há espaço suficiente em seu {0} para vincular as pastas selecionadas.";
        t[1026] = "Desktop"; t[1027] = "Área de trabalho";
        t[1028] = "free"; t[1029] = "livre";
        t[1034] = "Rename"; t[1035] = "Renomear";
        t[1036] = "Please install the update manually"; t[1037] = "Instale a atualização manualmente";
        t[1038] = "{0} folders are now linked to {1}"; t[1039] = "{0} pastas estão agora vinculadas a {1}";
        t[1042] = "Currently Linked:"; t[1043] = "Vinculado atualmente:";
        t[1046] = "{0} cannot be linked to {1}.  It may exist on a network drive."; t[1047] = "{0} não pode ser vinculado a {1}. Ele pode existir em uma unidade de rede.";
        t[1050] = "Uploading files"; t[1051] = "Fazendo upload de arquivos";
        t[1052] = "Calculating..."; t[1053] = "Calculando... ";
        t[1058] = "used"; t[1059] = "utilizado";
        t[1064] = "Uploading"; t[1065] = "Fazendo upload";
        t[1072] = "Ok to disable the {0} to {1}?"; t[1073] = "Ok para desativar o {0} até {1}? ";
        t[1082] = "{0} is a system directory and cannot be linked to {1}."; t[1083] = "{0} é um diretório do sistema e não pode ser vinculado a {1}.";
        t[1086] = "Share {0}"; t[1087] = "Compartilhar {0} ";
        t[1088] = "You can right click this icon to start {0}, change settings, or check the transfer status of your files."; t[1089] = "É possível clicar com o botão direito do mouse nesse ícone para iniciar o {0}, alterar as configurações ou verificar o status de transferência dos seus arquivos. ";
        t[1092] = "{0} free of {1}"; t[1093] = "{0} livre de {1}";
        t[1096] = "iTunes"; t[1097] = "iTunes";
        t[1100] = "Change local storage drive permanently"; t[1101] = "Alterar unidade de armazenamento local permanentemente";
        t[1108] = "{0} is too large"; t[1109] = "{0} é muito grande";
        t[1112] = "embed code"; t[1113] = "código incorporado ";
        t[1122] = "Folders linked with {0} are accessible from all your other devices."; t[1123] = "As pastas vinculadas a {0} podem ser acessadas a partir de seus outros aparelhos. ";
        t[1124] = "Input name here"; t[1125] = "Insira o nome aqui ";
        t[1126] = "Select a folder to be linked to {0}."; t[1127] = "Selecionar uma pasta para ser vinculada a {0}.";
        t[1128] = "Unlink this folder"; t[1129] = "Desvincular esta pasta";
        t[1130] = "What is a Shared {0}?"; t[1131] = "O que é um {0} compartilhado? ";
        t[1132] = "Embed"; t[1133] = "Incorporado ";
        t[1134] = "Error saving your file metadata to {0}."; t[1135] = "Ocorreu um erro ao salvar os metadados de seu arquivo em {0}. ";
        t[1136] = "Authentication (if required)"; t[1137] = "Autenticação (se solicitado) ";
        t[1138] = "Select the drive letter you would like {0} to use."; t[1139] = "Selecione a letra da unidade que gostaria que o {0} utilizasse. ";
        t[1140] = "Yes"; t[1141] = "Sim ";
        t[1144] = "Choose whether you would like {0} to run when your computer starts up."; t[1145] = "Escolha se deseja que o {0} seja executado ao ligar seu computador.";
        t[1146] = "Link"; t[1147] = "Link";
        t[1158] = "{0} Console"; t[1159] = "Console do {0}";
        t[1166] = "Status"; t[1167] = "Status";
        t[1168] = "Discard any changes you have made."; t[1169] = "Descartar quaisquer alterações que tenha feito. ";
        // The English key ends with a space after the full stop. A lookup for "{0} linked."
        // without that space computes a different hash and does not find this entry.
        t[1170] = "{0} linked. "; t[1171] = new String[] {
            "{0} vinculado",
            "{0} novas pastas vinculadas. ",
        };
        t[1176] = "You have new songs ready to be imported into iTunes."; t[1177] = "Existem novas músicas disponíveis para serem importadas para o iTunes.";
        t[1184] = "Upload"; t[1185] = "Upload";
        // Plural entry for a time unit. The two forms differ only in their ending, and pluralEval
        // selects index 1 for any n of 2 or more.
        t[1186] = "{0} millisecond"; t[1187] = new String[] {
            "{0} milissegundo ",
            "{0} milisegundos",
        };
        t[1190] = "Authentication failed.  Please check your email and password and try again.  If you continue to experience problems, contact support at {0}."; t[1191] = "Falha na autenticação. Verifique o e-mail e senha e tente novamente. Se continuarem ocorrendo problemas, entre em contato com o suporte em {0}. ";
        t[1206] = "Don't worry, you can upgrade your account"; t[1207] = "Não se preocupe, você pode atualizar sua conta";
        t[1216] = "{0} is already linked to {1}."; t[1217] = "{0} já está vinculado a {1}.";
        t[1232] = "Total Selected:"; t[1233] = "Total selecionado:";
        t[1234] = "{0} has been updated."; t[1235] = "{0} foi atualizado.";
        t[1238] = "Please navigate to the folder you want to link, right click on it, and choose Link folder to {0}"; t[1239] = "Navegue para a pasta que deseja vincular, clique com o botão direito do mouse e selecione Vincular pasta a {0}";
        t[1248] = "{0} will be shared the next time you connect to the internet"; t[1249] = "{0} serão compartilhados na próxima vez que se conectar à internet";
        t[1250] = "Feedback"; t[1251] = "Feedback";
        // The "0" in this key is literal text, not a placeholder. Only numbers inside braces act
        // as argument markers.
        t[1254] = "Manual (0 is unthrottled)"; t[1255] = "Manual (0 para não suspenso)";
        t[1262] = "Tour"; t[1263] = "Tour";
        t[1268] = "You currently will need {0} (you have {1} available)."; t[1269] = "Atualmente, você precisa de {0} (você tem {1} disponível)";
        t[1276] = "Next"; t[1277] = "Próximo > ";
        t[1284] = "Started to install update."; t[1285] = "Instalação da atualização iniciada. ";
        t[1286] = "(After applying the settings you will need to restart {0} to change the drive letter.)"; t[1287] = "(Depois de aplicar as configurações será necessário reiniciar o {0} para alterar a letra da unidade.) ";
        t[1290] = "{0} file left to upload"; t[1291] = new String[] {
            "Falta(m) {0} arquivo(s) para efetuar o upload",
            "Faltam {0} arquivos para efetuar o upload",
        };
        t[1292] = "Unlink {0} folders"; t[1293] = "Desvincular {0} pastas";
        t[1296] = "{0} Notification"; t[1297] = "Notificação {0}";
        t[1316] = "We were unable to connect to the {0} service.  Please make sure your are connected to the internet.  You may also experience issues if you are behind a proxy server.  For more help, contact support at {1}."; t[1317] = "Não foi possível conectar ao serviço do {0}. Certifique-se de que esteja conectado à internet. Podem ocorrer problemas se estiver usando um servidor proxy. Para obter ajuda, entre em contato com o suporte em {1}.";
        t[1324] = "Cannot complete move because {0} is currently open.  Please close all programs."; t[1325] = "Não é possível concluir a movimentação, pois {0} está aberto. Feche todos os programas. ";
        t[1326] = "Shared {0}"; t[1327] = "{0}  compartilhado";
        t[1330] = "{0} was revealed."; t[1331] = "{0} foi descoberto.";
        t[1332] = "Settings"; t[1333] = "Configurações";
        // Both "{0} hour" here and the bare "hour" at t[1530] exist as separate keys with separate
        // plural arrays. The bare key's singular form has no {0}, while its plural form has one.
        t[1338] = "{0} hour"; t[1339] = new String[] {
            "{0} hora",
            "{0} horas",
        };
        t[1340] = "No proxy server"; t[1341] = "Sem servidor proxy";
        t[1346] = "{0} ago"; t[1347] = "{0} atrás";
        t[1348] = "Please check your connection and try again."; t[1349] = "Verifique sua conexão e tente novamente. ";
        t[1352] = "Are you sure you want to stop sharing {0} with these users?"; t[1353] = "Tem certeza que deseja interromper o compartilhamento de {0} com esses  usuários? ";
        t[1356] = "Preparing your files"; t[1357] = "Preparando seus arquivos ";
        // A plain one-word label. Its slot pair t[334]/t[335] is probe slot 167, which is reached
        // from whichever home slot and step lookup derives from this key's hash.
        t[1358] = "The computer name you entered is invalid.\n\nThe name must not be empty and must not contain any of the following characters: {0}"; t[1359] = "O nome do computador inserido é inválido.\n\nO nome não pode estar vazio e não pode conter os caracteres a seguir: {0} ";
        t[1360] = "Linked Folders"; t[1361] = "Pastas vinculadas";
        t[1362] = "Don't show this again"; t[1363] = "Não exibir novamente";
        t[1370] = "View photos"; t[1371] = "Exibir fotos ";
        t[1372] = "Language"; t[1373] = "Idioma";
        t[1374] = "Console page was opened to settings page."; t[1375] = "A página do console foi aberta na página de configurações. ";
        t[1380] = "Files updated on {0}"; t[1381] = "Arquivos atualizados no {0}";
        t[1386] = "I am streaming a file"; t[1387] = "Enviando um arquivo ";
        t[1390] = "No Photo folders found."; t[1391] = "Nenhuma pasta de fotos foi encontrada.";
        t[1394] = "File Name"; t[1395] = "Nome do Arquivo ";
        t[1396] = "{0} have been updated"; t[1397] = "{0} foi atualizado";
        t[1412] = "Drag files here"; t[1413] = "Arraste seus arquivos para esse local";
        t[1426] = "Faster"; t[1427] = "Mais rápido ";
        t[1428] = "Sync Policy"; t[1429] = "Política de sincronização";
        t[1430] = "Add my {0} library to {1}"; t[1431] = "Adicionar minha biblioteca {0} a {1}";
        t[1438] = "Privilege of the share"; t[1439] = "Privilégio do compartilhamento ";
        t[1442] = "We could not connect to our server. If you are connecting through a proxy server please specify the settings"; t[1443] = "Não foi possível conectar ao nosso servidor. Se estiver conectado através de um servidor proxy, especifique as configurações ";
        t[1444] = "Would you like to continue showing these pop-ups when you stream files in the future?\n\nTo change your preference in the future, please right click the {0} tray icon and go to Settings..."; t[1445] = "Gostaria de continuar a exibir essas janelas pop-ups quando transmitir seus arquivos futuramente?\n\nPara alterar sua preferência, clique com o botão direito do mouse no ícone de bandeja do {0} e vá para Configurações... ";
        t[1454] = "{0} Tray Icon"; t[1455] = "Ícone de bandeja do {0}";
        t[1456] = "Upload my iTunes playlists (refreshed hourly)"; t[1457] = "Fazer upload das minhas listas de reprodução do iTunes (atualizar a cada hora)";
        t[1460] = "Size"; t[1461] = "Tamanho";
        t[1462] = "Calculating number of photos..."; t[1463] = "Calculando número de fotos... ";
        // Both key and value end in two newlines. A caller that appends another message after this
        // one gets a blank line between them without adding it.
        t[1470] = "Error accessing your local storage drive: {0} is no longer available.\n\n"; t[1471] = "Erro ao acessar sua unidade de armazenamento local : {0} não está mais disponível.\n\n";
        t[1472] = "Install Software Update"; t[1473] = "Instalar Atualização de Software ";
        t[1476] = "Start"; t[1477] = "Iniciar";
        t[1478] = "< Previous"; t[1479] = "< Anterior ";
        t[1480] = "You have chosen to change the local hard drive that {0} caches files to.  Changing the cache drive will cause {0} to restart and may take some time to complete.  Are you sure you want to continue?"; t[1481] = "Você escolheu alterar o disco rígido local que o {0} armazena os arquivos em cache. Alterar a unidade do armazenamento em cache fará com que o {0} seja reiniciado e isso poderá demorar alguns minutos para ser feito. Tem certeza de que deseja continuar? ";
        t[1484] = "Import complete!"; t[1485] = "Importação concluída! ";
        t[1490] = "* Note: only mp3 and aac(m4a,m4p) files will be added"; t[1491] = "* Observação: serão adicionados apenas arquivos mp3 e aac (m4a,m4p)";
        t[1492] = "Faster file access"; t[1493] = "Acesso mais rápido";
        t[1498] = "Change storage drive"; t[1499] = "Alterar unidade de armazenamento  ";
        t[1500] = "My files have changed"; t[1501] = "Meus arquivos foram alterados";
        t[1502] = "Upgrade Account"; t[1503] = "Atualizar conta";
        t[1504] = "Choose which language you would like {0} to display in (requires restart)."; t[1505] = "Escolha qual idioma gostaria que o {0} exibisse em  (é necessário reiniciar).";
        t[1508] = "{0} folders have been unlinked from {1}"; t[1509] = "{0} pastas foram desvinculadas de {1}";
        t[1520] = "Cancel"; t[1521] = "Cancelar";
        t[1526] = "To change transfer speed, please go to settings."; t[1527] = "Para alterar a velocidade de transferência, acesse as configurações.";
        // Bare "hour" key with a plural array. The singular "hora" takes no argument, and the
        // plural "{0} horas" expects the count as argument 0.
        t[1530] = "hour"; t[1531] = new String[] {
            "hora",
            "{0} horas",
        };
        t[1532] = "Storage Usage"; t[1533] = "Utilização do Armazenamento";
        t[1538] = "Cannot complete copy.  Cannot copy symlinks."; t[1539] = "Não é possível concluir a cópia. Não é possível copiar symlinks. ";
        t[1540] = "Certain settings you changed require a restart of {0} to take effect."; t[1541] = "Certas configurações que você alterou exigem que o {0} seja reiniciado para entrarem em vigor.";
        t[1554] = "Proxy Host:"; t[1555] = "Proxy Host:";
        t[1556] = "Sign in"; t[1557] = "Entrar";
        t[1560] = "Account Successfully Updated"; t[1561] = "Conta atualizada com sucesso";
        t[1562] = "You do not have permission to share {0}"; t[1563] = "Você não tem permissão para compartilhar {0}";
        t[1566] = "You need {0} of free space on {1} in order to move your {2} cache directory.  Please free up some space and try again.  Would you like to try again now?"; t[1567] = "É necessário {0} de espaço livre em {1} para mover o seu diretório cache {2}. Libere algum espaço e tente novamente. Gostaria de tentar novamente?";
        t[1570] = "Save the copy from this computer and replace the copy from the other computer. "; t[1571] = "Salvar a cópia deste computador e substituir a cópia do outro computador. ";
        t[1572] = "Please make sure the copy-files option is unchecked in your iTunes advanced preferences, or the following process could take a very long time.  Continue import process?"; t[1573] = "Certifique-se de que a opção copiar-arquivos está desmarcada nas Preferências avançadas do iTunes, ou o seguinte processo poderia levar muito tempo. Continuar o processo de importação? ";
        t[1574] = "You have new playlists ready to be imported into iTunes."; t[1575] = "Existem novas listas de reprodução disponíveis para serem importadas para o iTunes.";
        t[1576] = "Scanning for media folders..."; t[1577] = "Procurando por pastas de mídia...";
        t[1588] = "Your {0} account is out of space so some files will not be uploaded. Click here to upgrade your storage."; t[1589] = "Sua conta do {0} está com pouco espaço em disco, portanto o upload de alguns arquivos pode não ser efetuado corretamente. Clique aqui para atualizar seu armazenamento. ";
        t[1594] = "Ready"; t[1595] = "Pronto";
        t[1596] = "Manual proxy setup"; t[1597] = "Configuração manual do proxy ";
        t[1602] = "Detecting iTunes Settings"; t[1603] = "Detectando as configurações do iTunes";
        t[1604] = "Resume"; t[1605] = "Continuar ";
        t[1606] = "Would you like to automatically add your music now?"; t[1607] = "Gostaria de adicionar sua música automaticamente? ";
        t[1608] = "Large files cannot be read from the server"; t[1609] = "Arquivos grandes não podem ser lidos a partir do servidor ";
        t[1614] = "\"Always Cache\" mode is on"; t[1615] = "O modo \"Sempre em cache\" está ativado";
        t[1616] = "Open {0}"; t[1617] = "Abrir {0} ";
        // Unlike the "{0} month" entry at t[1944], this bare "month" key maps to a single String.
        // getObject returns the same text whatever count the caller has.
        t[1628] = "month"; t[1629] = "mês";
        t[1636] = "Cannot connect to server."; t[1637] = "Não é possível conectar ao servidor. ";
        t[1638] = "Music:"; t[1639] = "Música: ";
        t[1640] = "Experience"; t[1641] = "Experiência";
        t[1642] = "Restart {0} to apply your new settings now?"; t[1643] = "Reiniciar o {0} para aplicar suas novas configurações agora?";
        t[1644] = "Cannot complete move.  Please close all programs."; t[1645] = "Não é possível concluir a movimentação. Feche todos os programas. ";
        t[1648] = "Paused"; t[1649] = "Pausado";
        t[1654] = "Conflict with copy from your other computer"; t[1655] = "Conflito com a cópia de outro computador";
        t[1658] = "{0} now has {1} privileges on {2}"; t[1659] = "{0} agora possui {1} privilégios em {2}";
        t[1666] = "Transfer Summary"; t[1667] = "Resumo da Transferência ";
        t[1678] = "Linked folder does not exist"; t[1679] = "Pasta vinculada não existe";
        t[1680] = "Click here to upgrade:"; t[1681] = "Clique aqui para atualizar";
        t[1686] = "Select your iTunes Preferences"; t[1687] = "Selecionar suas preferências do iTunes";
        t[1688] = "If you choose ok, {0} will temporarily be used as your local storage drive."; t[1689] = "Ao escolher Ok, {0} será utilizado temporariamente como sua  unidade de armazenamento local. ";
        t[1690] = "Write failed"; t[1691] = "Falha na gravação";
        t[1692] = "Moving Cache Directory..."; t[1693] = "Movendo diretório cache...";
        t[1698] = "less than 1 minute"; t[1699] = "menos de 1 minuto ";
        t[1704] = "Loading..."; t[1705] = "Carregando... ";
        t[1710] = "Hybrid Cloud Storage"; t[1711] = "Armazenamento híbrido em nuvem ";
        // The English key starts with a space, so it can be appended directly to a preceding
        // phrase. The translation drops that leading space, so the joined Portuguese text has no
        // gap unless the caller adds one.
        t[1718] = " and {0} more."; t[1719] = "e {0} mais. ";
        t[1726] = "Cannot complete move.  Symlinks cannot be moved."; t[1727] = "Não é possível concluir a movimentação. Não é possível mover Symlinks. ";
        t[1736] = "Support"; t[1737] = "Suporte";
        t[1742] = "Successfully removed shares for {0}"; t[1743] = "Os compartilhamentos foram removidos com sucesso por {0}";
        t[1756] = "ZumoDrive mounted"; t[1757] = "ZumoDrive começou ";
        t[1766] = "Plan Recommended:"; t[1767] = "Plano recomendado:";
        t[1768] = "Name this computer"; t[1769] = "Nomeie esse computador ";
        t[1770] = "Linked folder {0} does not exist. Please make sure it is accessible."; t[1771] = "A pasta vinculada {0} não existe. Assegure-se de que ela esteja acessível.";
        t[1778] = "iTunes Import Wizard"; t[1779] = "Assistente de importação do iTunes ";
        t[1782] = "Transfer Status"; t[1783] = "Status de Transferência ";
        t[1796] = "Music"; t[1797] = "Música";
        t[1798] = "Add Folder"; t[1799] = "Adicionar Pasta";
        t[1800] = "Run on start up"; t[1801] = "Executar ao iniciar";
        t[1804] = "Prepare iTunes to add your music"; t[1805] = "Preparar o iTunes para adicionar suas músicas ";
        t[1806] = "Could not connect to server"; t[1807] = "Não é possível conectar ao servidor ";
        t[1816] = "Please authorize the update when asked."; t[1817] = "Autorize a atualização quando solicitado. ";
        t[1820] = "GB"; t[1821] = "GB";
        t[1842] = "Transfer Speed"; t[1843] = "Velocidade de Transferência ";
        t[1848] = "{0} Web Access"; t[1849] = "Acesso à web {0}";
        t[1852] = "{0} is a symlink and cannot be linked to {1}."; t[1853] = "{0} é um symlink e não pode ser vinculado a {1}.";
        t[1854] = "Downloading music metadata..."; t[1855] = "Efetuando o download dos metadados de música... ";
        t[1858] = "Ignore"; t[1859] = "Ignorar";
        // Plural entry for minutes. pluralEval(0) and pluralEval(1) both return 0, so "0 minuto"
        // and "1 minuto" both use the index 0 form.
        t[1862] = "{0} minute"; t[1863] = new String[] {
            "{0} minuto",
            "{0} minutos",
        };
        t[1864] = "Updating ZumoDrive to {0}"; t[1865] = "Atualizando o ZumoDrive para {0}";
        t[1866] = "Free {0} day trial"; t[1867] = "Avaliação grátis por {0} dias";
        t[1868] = "Error while getting {0} to the file. Please try again later."; t[1869] = "Erro ao obter {0} para o arquivo. Tente novamente mais tarde.";
        t[1874] = "{0} of {1} songs added to playlist: {2}"; t[1875] = "{0} de {1} músicas adicionadas à lista de reprodução: {2}";
        t[1880] = "Scan For Content"; t[1881] = "Pesquisar por conteúdo";
        t[1884] = "Message sent"; t[1885] = "Mensagem enviada ";
        t[1902] = "Link a folder"; t[1903] = "Vincule uma pasta";
        t[1906] = "Try Again"; t[1907] = "Tente novamente";
        t[1912] = "Error accessing local storage drive"; t[1913] = "Erro ao acessar a unidade de armazenamento local  ";
        t[1920] = "Share files easily"; t[1921] = "Compartilhar arquivos facilmente ";
        t[1922] = "View and edit"; t[1923] = "Exibir e editar";
        t[1924] = "A new {0} will be generated if this is enabled again.\n\n"; t[1925] = "Será gerado um novo {0} caso esse seja ativado novamente.\n\n";
        t[1930] = "Preparing the iTunes Import Wizard"; t[1931] = "Preparando o Assistente de importação do iTunes ";
        t[1932] = "Photos:"; t[1933] = "Fotos:";
        t[1942] = "Upload: "; t[1943] = "Upload: ";
        // Plural entry for months, with the singular text placing the marker after the word.
        t[1944] = "{0} month"; t[1945] = new String[] {
            "mês {0}",
            "{0} meses",
        };
        t[1946] = "{0} of {1} songs imported..."; t[1947] = "{0} de {1} músicas importadas...";
        t[1948] = "Automatic"; t[1949] = "Automático";
        t[1958] = "You need at least {0} of free space on {1} in order to move your {2} cache directory.  Please free up some space and try again.  Would you like to try again now?"; t[1959] = "É necessário, no mínimo, {0} de  espaço livre em {1} para mover o seu diretório cache {2}. Libere algum espaço e tente novamente. Gostaria de tentar novamente? ";
        t[1972] = "folder"; t[1973] = "Pasta";
        t[1976] = "Select folders to link to {0}"; t[1977] = "Selecionar as pastas para vincular a {0}";
        t[1984] = "You need an internet connection to set up {0}."; t[1985] = "Para configurar o {0}, é necessária uma conexão com a internet. ";
        t[1986] = "Subject:"; t[1987] = "Assunto: ";
        t[1990] = "Help"; t[1991] = "Ajuda";
        t[1994] = "Have your content everywhere"; t[1995] = "Tenha seu conteúdo em qualquer lugar ";
        t[1996] = "ZumoDrive is mounted at {0}. This may be different from the standard location"; t[1997] = "O ZumoDrive está instalado em {0}. Isso pode ser diferente do local padrão.";
        t[2000] = "Download: "; t[2001] = "Download: ";
        t[2010] = "Importing playlist changes to iTunes..."; t[2011] = "Importando alterações da lista de reprodução para o iTunes... ";
        t[2048] = "Error"; t[2049] = "Erro";
        t[2062] = "Setup error"; t[2063] = "Erro de configuração";
        t[2066] = "You do not have permission to save {0} in {1}"; t[2067] = "Você não tem permissão para salvar {0} em {1} ";
        t[2068] = "KB"; t[2069] = "KB";
        t[2070] = "Estimated Completion: "; t[2071] = "Conclusão estimada: ";
        t[2080] = "Finish"; t[2081] = "Finalizado";
        t[2082] = "Upload: Idle"; t[2083] = "Upload: inativo ";
        t[2084] = "Cannot move {0} to {1}."; t[2085] = "Não é possível mover para {0} {1}";
        t[2088] = "Pictures:"; t[2089] = "Imagens: ";
        t[2102] = "By choosing to download a local copy, you are telling {0} to temporarily download the file for offline use.  Would you like to continue?"; t[2103] = "Ao escolher efetuar o download de uma cópia local, você está dizendo ao {0} para efetuar o download do arquivo temporariamente para utilização off-line. Deseja continuar? ";
        t[2106] = "Successfully shared {0} with {1} recipients"; t[2107] = "{0} foi compartilhado com sucesso com  {1} recipientes ";
        t[2108] = "Username:"; t[2109] = "Nome do usuário: ";
        // Plural entry for years. The index 0 text places the marker after the word, while index 1
        // places it before.
        t[2110] = "{0} year"; t[2111] = new String[] {
            "ano {0}",
            "{0} anos",
        };
        t[2118] = "Start up"; t[2119] = "Iniciar";
        t[2120] = "{0} - Offline for "; t[2121] = "{0} - Off-line por ";
        t[2136] = "A new update is available"; t[2137] = "Uma nova atualização está disponível";
        t[2138] = "Use grayscale menu bar icon"; t[2139] = "Usar o ícone da barra de menus da escala de cinzas";
        t[2150] = "Bring your files everywhere"; t[2151] = "Leve seus arquivos a qualquer lugar ";
        t[2174] = "View online"; t[2175] = "Exibição online";
        t[2180] = "over"; t[2181] = "sobre";
        t[2188] = "Always keep local"; t[2189] = "Manter sempre local ";
        t[2190] = "An error occurred while trying to apply the wizard settings: "; t[2191] = "Ocorreu um erro ao tentar aplicar as configurações do assistente: ";
        t[2192] = "MB"; t[2193] = "MB";
        t[2200] = "Conflict with another copy"; t[2201] = "Conflito com outra cópia ";
        t[2204] = "iPhoto"; t[2205] = "iPhoto";
        t[2210] = "In Advanced tab, uncheck copy files"; t[2211] = "Na guia Avançado, desmarque copiar arquivos ";
        t[2212] = "Import Into iTunes"; t[2213] = "Importar para iTunes";
        t[2214] = "Error getting chunk"; t[2215] = "Erro ao obter o fragmento";
        t[2216] = "iTunes Playlists"; t[2217] = "Listas de reprodução do iTunes";
        t[2222] = "Add music & photos to {0}"; t[2223] = "Adicionar música e fotos para {0}";
        t[2224] = "Advanced"; t[2225] = "Avançado ";
        t[2230] = "However, we were unable to update storage information for this computer.  We will try again in a few minutes."; t[2231] = "No entanto, não foi possível atualizar as informações de armazenamento deste computador.  Tentaremos novamente em alguns minutos.";
        t[2244] = "No Other folders found."; t[2245] = "Nenhuma outra pasta foi encontrada.";
        // Plural entry whose forms both keep {0} and end in an ellipsis, matching the English
        // singular key's trailing "...".
        t[2250] = "Streaming {0} file..."; t[2251] = new String[] {
            "A enviar arquivo {0}...",
            "A enviar arquivos {0}...",
        };
        t[2252] = "Please specify proxy settings"; t[2253] = "Especifique as configurações proxy";
        t[2260] = "Other:"; t[2261] = "Outros:";
        t[2262] = "Me"; t[2263] = "Eu ";
        t[2264] = "Moving Cache Directory"; t[2265] = "Movendo diretório cache";
        t[2274] = "Linking folder {0} unsuccessful "; t[2275] = "Não foi possível vincular a pasta do {0}";
        t[2284] = "Signing in..."; t[2285] = "Entrando em...";
        t[2290] = "Access from browser"; t[2291] = "Acessar a partir do navegador ";
        t[2292] = "Disable Link"; t[2293] = "Desativar o link";
        t[2296] = "Your playlists have been refreshed and uploaded."; t[2297] = "Suas listas de reprodução foram atualizadas e carregadas.";
        t[2298] = "Save your copy of the file with a new name: {0}"; t[2299] = "Salvar sua cópia com um novo nome {0}. ";
        t[2304] = "Cannot create file"; t[2305] = "Não é possível criar o arquivo ";
        t[2306] = "Documents"; t[2307] = "Documentos";
        t[2320] = "Remove selected user from the shared {0}"; t[2321] = "Remover usuário selecionado do {0} compartilhado";
        t[2326] = "Save the copy from this computer and replace the copy from {0}. "; t[2327] = "Salvar a cópia deste computador e substituir a cópia de {0}. ";
        // Plural entry with no placeholder in either form. A caller chooses "música" or "músicas"
        // by count without supplying an argument.
        t[2328] = "song"; t[2329] = new String[] {
            "música",
            "músicas",
        };
        t[2334] = "{0} Excluded Folders"; t[2335] = "{0} pastas excluídas";
        t[2344] = "No"; t[2345] = "Não";
        t[2346] = "Free"; t[2347] = "Grátis";
        // The percent sign is literal text after argument {1}. Only the braces mark arguments.
        t[2356] = "Use {0}({1}%)"; t[2357] = "Utilizar {0}({1}%) ";
        t[2358] = "Close"; t[2359] = "Fechar";
        t[2370] = "We can automatically add all of your music from {0} into iTunes.  All of your music will then be streamed as you play it from iTunes."; t[2371] = "É possível adicionar automaticamente todas as suas músicas de {0} para o iTunes. Todas as músicas serão enviadas enquanto você as toca no iTunes. ";
        // Plural entry for seconds. For n = 5, pluralEval returns 1 and the caller gets "{0}
        // segundos".
        t[2374] = "{0} second"; t[2375] = new String[] {
            "{0} segundo",
            "{0} segundos",
        };
        t[2376] = "Get Embed Code"; t[2377] = "Obter o código incorporado ";
        t[2378] = "PB"; t[2379] = "PB";
        t[2382] = "Nothing changed recently"; t[2383] = "Nada foi alterado recentemente";
        t[2390] = "Less hard drive space"; t[2391] = "Menos espaço";
        t[2392] = "Password: "; t[2393] = "Senha:";
        t[2394] = "Complete the following quick steps carefully"; t[2395] = "Conclua, com cuidado, os seguintes passos rápidos";
        t[2398] = "Ok"; t[2399] = "Ok";
        t[2402] = "No linked folders yet. Link a folder to access it on your other computers"; t[2403] = "Nenhuma pasta foi vinculada. Vincule uma pasta para acessá-la em seus outros computadores";
        t[2404] = "User"; t[2405] = "Usuário";
        t[2408] = "Upgrade"; t[2409] = "Atualização";
        t[2416] = "Embed code:"; t[2417] = "Código incorporado:";
        t[2418] = "Calculating number of songs..."; t[2419] = "Calculando número de músicas... ";
        t[2420] = "Updating {0}..."; t[2421] = "Atualizando {0}... ";
        t[2422] = "Discard"; t[2423] = "Descartar";
        t[2424] = "Documents:"; t[2425] = "Documentos: ";
        t[2434] = "Importing music to iTunes..."; t[2435] = "Importando música para iTunes... ";
        t[2438] = "Could not finish wizard"; t[2439] = "Não é possível encerrar o assistente";
        t[2446] = "Privilege"; t[2447] = "Privilégio";
        t[2454] = "Download: Idle"; t[2455] = "Download: inativo ";
        t[2462] = "Version {0}"; t[2463] = "Versão {0}";
        t[2464] = "{0} has been deleted."; t[2465] = "{0} foi excluído.";
        t[2468] = "We have successfully created your account but there was an error on the server. Please exit {0} and sign in again later."; t[2469] = "Sua conta foi criada com sucesso, mas ocorreu um erro no servidor. Saia do {0} e entre novamente mais tarde. ";
        t[2470] = "Opening iTunes..."; t[2471] = "Abrindo o iTunes... ";
        t[2472] = "File saving conflict"; t[2473] = "Conflito ao salvar o arquivo ";
        t[2476] = "Quit"; t[2477] = "Sair ";
        t[2482] = "Always cache my files"; t[2483] = "Sempre armazenar meus arquivos em cache";
        t[2494] = "Pause"; t[2495] = "Pausar";
        t[2500] = "{0} files have been updated"; t[2501] = "{0} arquivos foram atualizados";
        t[2508] = "{0} - Share..."; t[2509] = "{0} - Compartilhar...";
        t[2518] = "Current:"; t[2519] = "Atual:";
        t[2520] = "We are now detecting your iTunes settings"; t[2521] = "No momento, estamos detectando as configurações do iTunes";
        t[2522] = "You can now start using {0}, here are some things you may want to explore."; t[2523] = "Agora, é possível começar a utilizar {0}. Aqui são apresentadas algumas coisas que talvez você deseje explorar. ";
        t[2526] = "example: David Work Laptop."; t[2527] = "exemplo: Laptop Trabalho do David. ";
        // Plural entry for downloads. The index 1 text adds a trailing ellipsis and space that the
        // singular text does not have.
        t[2528] = "Downloading {0} file"; t[2529] = new String[] {
            "Fazendo download de {0} arquivo",
            "Fazendo o download de {0} arquivos... ",
        };
        t[2536] = "Recently Changed"; t[2537] = "Alterado recentemente";
        t[2542] = "link"; t[2543] = "link";
        t[2548] = "Cannot Connect to {0}"; t[2549] = "Não é possível conectar ao {0}. ";
        t[2552] = "Click Get Embed Code to enable embedding of this {0}"; t[2553] = "Clique em Obter código incorporado para habilitar a incorporação deste {0}";
        t[2556] = "({0} local changes {1})"; t[2557] = "({0} alterações locais {1}) ";
        t[2558] = "Please wait.."; t[2559] = "Aguarde.. ";
        t[2562] = "Are you sure you want to stop sharing {0} with {1}?"; t[2563] = "Tem certeza que deseja interromper o compartilhamento de {0} com {1}? ";
        t[2566] = "Add User"; t[2567] = "Adicionar usuário ";
        t[2568] = "Change Computer Name Failed"; t[2569] = "Falha ao alterar o nome do computador ";
        // The <A> markup is copied into the translation, so the clickable words "clique aqui" stay
        // wrapped the same way as the English text.
        t[2578] = "We were unable to link all of your {0} folders.  Please <A>click here</A> to find out why, and to find a solution."; t[2579] = "Não foi possível vincular todas as suas pastas {0}.  <A>clique aqui</A> para saber o porquê e encontrar uma solução.";
        t[2584] = "Add music from your {0} to iTunes"; t[2585] = "Adicionar música do {0} para o iTunes ";
        t[2586] = "Could not aggregate {0} library."; t[2587] = "Não foi possível adicionar a biblioteca {0}.";
        t[2588] = "Email: "; t[2589] = "E-mail: ";
        t[2594] = "No Music folders found."; t[2595] = "Nenhuma pasta de músicas foi encontrada.";
        t[2598] = "Importing playlists..."; t[2599] = "Importando listas de reprodução... ";
        t[2600] = "{0} has been unlinked from {1}"; t[2601] = "{0} foi desvinculado de {1}";
        t[2604] = "Other"; t[2605] = "Outro ";
        t[2606] = "What would you like to do?"; t[2607] = "O que gostaria de fazer? ";
        t[2610] = "Get links to your files and online photo albums, collaborate on documents with groups of people, or embed files in your blog."; t[2611] = "Obter links para seus arquivos e álbuns de fotos on-line, colaborar em documentos com grupos de  pessoas, ou adicionar arquivos em seu blog. ";
        t[2612] = "The host/port combination is invalid"; t[2613] = "A combinação host/porta é inválida ";
        t[2614] = "Remove User"; t[2615] = "Remover usuário";
        t[2626] = "TB"; t[2627] = "TB";
        t[2628] = "Permissions updated"; t[2629] = "Permissões atualizadas ";
        t[2630] = "Stop sharing file"; t[2631] = "Interromper compartilhamento de arquivo ";
        t[2634] = "Idle"; t[2635] = "Inativo";
        t[2638] = "An error occurred refreshing your playlists.  Please try again later."; t[2639] = "Ocorreu um erro ao atualizar suas listas de reprodução. Tente novamente mais tarde.";
        t[2640] = "Please create {0} directly from the linked folder. Click here to go there."; t[2641] = "Crie {0} diretamente a partir da pasta vinculada. Clique aqui para acessar a pasta vinculada.";
        t[2644] = "Upgrade {0}"; t[2645] = "Atualizar {0}";
        t[2662] = "I have new media to import"; t[2663] = "Tenho uma nova mídia para importar";
        t[2664] = "You have new songs and playlists ready to be imported into iTunes."; t[2665] = "Existem novas músicas e listas de reprodução disponíveis para serem importadas para o iTunes.";
        t[2668] = "Sharing is just a right click away"; t[2669] = "O compartilhamento está a um clique de distância";
        t[2694] = "Save your copy and replace {0}'s file. "; t[2695] = "Salve sua cópia e substitua o arquivo de {0} ";
        t[2696] = "Successfully sent your message for {0}"; t[2697] = "Sua mensagem para {0} foi enviada com sucesso ";
        // Last assigned pair, probe slot 1355. Index 2712 is its key and 2713 its value, at the
        // top of the 2714-element array.
        t[2710] = "<A>Refresh</A> my playlists now"; t[2711] = "<A>Atualizar</A> minhas listas de reprodução agora";
        // Publishes the filled array only after every slot is set. Class initialization finishes
        // this block before any method of the class can run, so lookup never sees a partly built
        // table.
        table = t;
    }

    // lookup implementation (pairs of key/value, open addressing with double hashing)
    public Object lookup(String key) {
        // String.hashCode gives both the home slot and the probe step, so the same key always
        // follows the same probe sequence. The key must not be null, because key.hashCode() is
        // called right away.
        int hash_val = key.hashCode();
        // Masking with 0x7FFFFFFF clears the sign bit, so the remainder is in 0..1356 even for
        // negative hashes. For a hash of 3000: 3000 % 1357 = 286, so the key is compared at
        // t[572].
        int idx = (hash_val & 0x7FFFFFFF) % 1357;
        // Shifting left by one doubles the probe slot into the array index of its key. Slot 286
        // becomes index 572, and its value is at 573.
        Object found = table[idx << 1];
        // An empty slot ends the search: no stored key with this home slot could lie beyond it.
        // For the hash 3000 example, t[572] is never assigned, so such a key returns null at once.
        // A null result lets ResourceBundle fall back to the parent bundle.
        if (found == null)
            return null;
        // String.equals compares the full text, so keys differing only in case or trailing spaces
        // do not match.
        if (key.equals(found))
            return table[(idx << 1) + 1];
        // The step is in 1..1355. It is never zero, so each probe moves to a new position. For a
        // hash of 3000 the step is 1 + (3000 % 1355) = 1 + 290 = 291.
        int incr = 1 + ((hash_val & 0x7FFFFFFF) % 1355);
        // The loop has no counter. It ends only when a probe reaches a null key slot or an equal
        // key, so the result depends on how the table is filled.
        for (;;) {
            // idx and the step are both below 1357, so one subtraction is enough to wrap around.
            // Continuing the example: 286, 577, 868, 1159, then 1450 - 1357 = 93.
            idx += incr; if (idx >= 1357) idx -= 1357;
            // Reads the key at the new slot, doubled into an array index as before.
            found = table[idx << 1];
            // The same empty-slot rule as the first probe: reaching null along the chain means the
            // key is absent from this bundle.
            if (found == null)
                return null;
            // Returns the neighbouring value slot, which may be a String or a two-element String[]
            // for plural entries.
            if (key.equals(found))
                return table[(idx << 1) + 1];
        }
    }

    /**
     * ResourceBundle hook. It delegates to lookup and collapses plural arrays to their first
     * element, so getString receives a String and never a String[]. A missing key yields null
     * here, and ResourceBundle then tries the parent before throwing MissingResourceException.
     */
    public Object handleGetObject(String key) throws MissingResourceException {
        // The probing is shared with lookup, so this method and a direct lookup call agree on
        // which keys exist.
        Object value = lookup(key);
        // Index 0 is the form pluralEval picks for counts of 0 or 1. A caller that needs the form
        // for a larger count must call lookup, which returns the whole array.
        if (value instanceof String[])
            return ((String[])value)[0];
        // Either a plain String translation or null for an absent key. instanceof is false for
        // null, so null passes through unchanged.
        return value;
    }

    /**
     * Lists the keys of this bundle only, in probe-slot order and not in insertion or alphabetical
     * order. The iterator state lives in the anonymous object, so each call starts a new walk over
     * the shared table.
     */
    public Enumeration getKeys() {
        // The anonymous Enumeration keeps one field, idx, which always points at the next
        // non-empty slot or at 1357 when no keys remain.
        return new Enumeration() {
            // Starts at slot 0. The initializer block below moves it forward to the first occupied
            // slot before any method is called.
            private int idx = 0;
            {
                // Skips leading empty slots. In this table slot 0 holds the empty-string header
                // key, which is not null, so the loop stops at once and the header key is the
                // first key returned.
                while (idx < 1357) {
                    // A non-null key marks an occupied slot. The empty string counts as a key here
                    // because only null marks an empty slot.
                    if (table[idx << 1] != null)
                        break;
                    // Moves to the next slot when the current one is empty. After the last slot
                    // idx becomes 1357, and hasMoreElements reports false.
                    idx++;
                }
            }
            // Relies on the invariant that idx either indexes an occupied slot or equals 1357.
            public boolean hasMoreElements() {
                // Compares with the slot count, not the array length, because idx counts key/value
                // pairs.
                return (idx < 1357);
            }
            // Returns the key at idx, then advances idx past any empty slots so the invariant
            // holds for the next call.
            public Object nextElement() {
                // Reads the key before moving on, because the advance below changes idx.
                Object key = table[idx << 1];
                // The do-while advances at least one slot even when the next slot is occupied, so
                // the same key is never returned twice in a row.
                do idx++; while (idx < 1357 && table[idx << 1] == null);
                // Returns the key string that was at the position before the advance.
                return key;
            }
        };
    }

    /**
     * Exposes the protected parent field that ResourceBundle uses for fallback.
     * ResourceBundle.getBundle links it to the less specific bundle, and it is null when no parent
     * has been set.
     */
    public ResourceBundle getParent() {
        // Returns the field as is, without walking further up the chain.
        return parent;
    }

    /**
     * Maps a count to the index of the form inside a plural array, following the header's
     * Plural-Forms rule. For n = 0 or 1 it returns 0, and for n = 2 or more it returns 1. Negative
     * counts also return 0. Each plural array in the table has two elements, so the result is a
     * valid index for all of them.
     */
    public static long pluralEval(long n) {
        // Uses a strict greater-than, so a count of one and a count of zero both take the singular
        // form.
        return (n > 1 ? 1 : 0);
    }
}
