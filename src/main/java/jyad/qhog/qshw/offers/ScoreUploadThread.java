package jyad.qhog.qshw.offers;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

class ScoreUploadThread extends Thread {
    private String ids = "";
    private String names = "";
    private String extras = "";
    private boolean isFinal = false;
    private ArrayList items;
    private Context context;

    public ScoreUploadThread(Context context, ArrayList items, boolean isfinal) {
        this.context = context;
        this.items = items;
        this.isFinal = isfinal;
    }

    @Override
    public void run() {

        super.run();
        if (this.items.size() > 1) {
            StringBuffer idsb = new StringBuffer();
            StringBuffer namesb = new StringBuffer();
            StringBuffer extrasb = new StringBuffer();
            Iterator item_it = this.items.iterator();
            while (item_it.hasNext()) {
                OfferRecord record = (OfferRecord) item_it.next();
                idsb.append(record.getFirst() + ",");
                namesb.append(record.getSecond() + ",");
                extrasb.append(record.getThird() + ",");
            }
            this.ids = idsb.toString();
            this.names = namesb.toString();
            this.extras = extrasb.toString();
        } else if (this.items.size() > 0) {
            this.ids = ((OfferRecord) this.items.get(0)).getFirst();
            this.names = ((OfferRecord) this.items.get(0)).getSecond();
            this.extras = ((OfferRecord) this.items.get(0)).getThird();
        }
        byte[] body =AdManager.buildUploadRequest(this.context,this.ids,this.names,this.extras);

        String answer = null;
        String code;
        try {
            for (int i = 0; i < 3; i++) {
                String str = HttpClient.post(this.context, ServerConfig.baseUrl + "a/u/upadact.action", body);
                if (str != null) {
                    answer = str;
                    break;
                } else {
                    answer = str;
                    Thread.sleep(5000);
                }
            }
            code = JsonParser.getJsonStringOrDefault(answer, "a");
        }catch (Exception e) {
            e.printStackTrace();
            code = null;
        }
        try {
            if ("100000".equals(code)&&!isFinal) {
                OfferDatabase.clearTable(this.context, "tabel_package");
            } else if (!"100000".equals(code)&&isFinal&&this.items.size()>0) {
                OfferDatabase.insertPackage(this.context,(OfferRecord) this.items.get(0));
            }
        }catch (Exception e5) {
            e5.printStackTrace();
        }

    }

}
