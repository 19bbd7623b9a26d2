/*
 * Loads the Messages bundles through gettext-commons' I18nFactory for a given locale and checks
 * the translations. tr is used for plain strings with optional arguments, and trn for strings
 * whose singular or plural form is chosen by a count. For German, which the bundles lack, the
 * English source strings come back.
 */
package com.elrador.i18n;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;
import org.xnap.commons.i18n.I18n;
import org.xnap.commons.i18n.I18nFactory;

/**
 * The message bundles as the program loads them (Application.setLanguage).
 */
public class MessagesTest {
    private static I18n load(Locale locale) {
        return I18nFactory.getI18n(MessagesTest.class, "com.elrador.i18n.Messages", locale);
    }

    @Test
    public void translatesSingularAndPluralInTwoLanguages() {
        I18n fr = load(Locale.FRENCH);
        assertEquals("Préparation de vos dossiers", fr.tr("Preparing your files"));
        // trn takes the singular and plural source texts, then the count that picks the form, then
        // the value put in for {0}; both are 1 here.
        assertEquals("1 fichier restant à télécharger",
                fr.trn("{0} file left to download", "{0} files left to download", 1, 1));
        // A count of 3 selects the French plural form, with the count put in for {0}.
        assertEquals("3 fichiers restants à télécharger",
                fr.trn("{0} file left to download", "{0} files left to download", 3, 3));

        I18n es = load(new Locale("es"));
        assertEquals("Preparando tus archivos", es.tr("Preparing your files"));
        assertEquals("1 archivo por descargar",
                es.trn("{0} file left to download", "{0} files left to download", 1, 1));
        assertEquals("2 archivos por descargar",
                es.trn("{0} file left to download", "{0} files left to download", 2, 2));
    }

    @Test
    public void portugueseTakesThePluralFormAndKeepsTheSupportAddress() {
        I18n pt = load(new Locale("pt"));
        assertEquals("Faltam 2 arquivos para efetuar o download",
                pt.trn("{0} file left to download", "{0} files left to download", 2, 2));
        // The argument is put into the translated sentence, and the expected text keeps the
        // trailing space the Portuguese translation has.
        assertEquals("Falha na autenticação. Verifique o e-mail e senha e tente novamente. Se continuarem ocorrendo"
                + " problemas, entre em contato com o suporte em help@example.com. ",
                pt.tr("Authentication failed.  Please check your email and password and try again.  If you continue"
                        + " to experience problems, contact support at {0}.", "help@example.com"));
    }

    @Test
    public void fallsBackToEnglishForALanguageTheBundlesLack() {
        I18n de = load(Locale.GERMAN);
        // With no German translation, tr returns the source text, and trn picks the English plural
        // because the count is 2.
        assertEquals("Preparing your files", de.tr("Preparing your files"));
        assertEquals("2 files left to download",
                de.trn("{0} file left to download", "{0} files left to download", 2, 2));
    }
}
