package jyad.qhog.qshw.offers;

import java.io.Serializable;

class ServerResponse implements Serializable {
    private String first;
    private String second;
    private String third;

    public String getThird() {
        return this.third;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getSecond() {
        return this.second;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getFirst() {
        return this.first;
    }
}
