package br.com.velnemex.tabata.model;

import java.io.Serializable;

/**
 * Classe que guarda tempo, tabatas e séries de um Tabata
 */

public class TabataTime implements Serializable {

    /**
     * No serialVersionUID is declared, so changing these fields changes the computed one.
     */
    public long id;
    public String oid;
    public long tabataId;
    public String tabataOid;
    public int minutes;
    public int seconds;
    public int tabatas;
    public int sets;

}
