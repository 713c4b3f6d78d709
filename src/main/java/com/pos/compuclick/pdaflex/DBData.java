/*
 * Sends requests from the app to a web API over HTTP and returns the server's answer as JSON text.
 * There are two paths. readJSONFeed sends an SQL query as GET parameters through getJSONDataSet
 * and readStream. JsonPostSend posts a JSON body built from LoginActivity's ClientID, AuthKey and
 * AcctYear, and it retries through JsonProxyServer if the connection fails before the body is
 * written. Both paths run the reply through the same text rewriting, which turns objects the
 * server sent as quoted strings back into inline JSON. Failures come back as text rather than as
 * exceptions: an "ERROR:" prefix on the GET path, or a ResponseTbl with code 050 on the POST path.
 */
package com.pos.compuclick.pdaflex;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class DBData {
    static DatabaseHandler db;
    /**
     * Only getJSONSharePDF writes this field, and it reads it back at its end, so every caller of
     * that method shares this one slot; getJSONDataSet declares its own local variable of the same
     * name instead.
     */
    private static String serverResponse;

    /**
     * Returns the formatted reply, the "ERROR:" text produced by getJSONDataSet, or an exception's
     * message. The three arguments after the query are sent only when non-empty, but they must not
     * be null.
     */
    public static String readJSONFeed(String sqlQuery, String sOp_DataMode, String sOp_RepData, String sOp_ManageOpDelete){
        String jsonFeedString;
        try {
            //clean up sql string passed by replacing problem characters
            sqlQuery=sqlQuery.replace("&","aeiou");
            sqlQuery=sqlQuery.replace(">","aeiou2");
            sqlQuery=sqlQuery.replace("<","aeiou3");
            sqlQuery=sqlQuery.replace("#","aeiou4");
            sqlQuery=sqlQuery.replace("{","(");
            sqlQuery=sqlQuery.replace("}",")");


            jsonFeedString= getJSONDataSet(LoginActivity.ServerAddress,sqlQuery, LoginActivity.ClientID,sOp_DataMode,sOp_RepData,sOp_ManageOpDelete);
            // Any reply containing "ERROR:" anywhere is passed back untouched and skips the
            // rewriting below.
            if(jsonFeedString.contains("ERROR:")) {
                return jsonFeedString;
            }
            //convert server response from JSON string to DataTable format
            jsonFeedString = jsonFeedString.replace("\\\"","'" );
            jsonFeedString = jsonFeedString.replaceAll("\\\\r\\\\n","");
            jsonFeedString = jsonFeedString.replace("\"{","{" );
            jsonFeedString = jsonFeedString.replace("}\",","}," );
            jsonFeedString = jsonFeedString.replace("}\"","}" );

            return jsonFeedString;
        }
        catch(Exception e) {
            return e.getLocalizedMessage();
        }
    }

    /**
     * sProgJsonString is spliced in as members of the outer object, so it must be comma-separated
     * "key":value pairs without surrounding braces. For example, "Qty":"2" yields
     * {..."AcctYear":"...","Qty":"2"}. Returns the formatted reply or a code 050 ResponseTbl.
     */
    public static String JsonPostSend(String sProgJsonString,String sProgName){
        String jsonFeedString = "";
        boolean requestSent = false;
        try {
            jsonFeedString= "{\"ClientID\":\"" + LoginActivity.ClientID + "\",\"AuthKey\":\"" + LoginActivity.AuthKey + "\",\"AcctYear\":\"" + LoginActivity.AcctYear + "\"";

            jsonFeedString=jsonFeedString + "," + sProgJsonString +"}";

            URL url = new URL("http://api." + LoginActivity.ServerAddress + "/api/" + sProgName);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", "application/json");
            con.setRequestProperty("Accept", "application/json");
            con.setDoOutput(true);
            try(OutputStream os = con.getOutputStream()) {
                byte[] input = jsonFeedString.getBytes("utf-8");
                os.write(input, 0, input.length);
            }
            // Marks that the body was fully written. From here on an IOException no longer
            // triggers the proxy retry, so the same request is not sent twice.
            requestSent = true;

            String responseLine = null;
            // getInputStream throws IOException for HTTP error statuses, so those land in the
            // catch below as a 050 error rather than as a proxy retry.
            try(BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream(), "utf-8"))){
                StringBuilder responseB = new StringBuilder();
                while ((responseLine = br.readLine()) != null) {
                    // Each line is trimmed and joined with no separator, so line breaks and
                    // indentation in the reply are dropped.
                    responseB.append(responseLine.trim());
                }
                //Json Convert Returned String to readable format
                return JsonFormatText(responseB.toString());
            }

        } catch(MalformedURLException e) {
            return JsonFormatText(ReturnedJsonError(e.toString()));
        } catch(IOException e) {//on a connection error the request is resent through the proxy server
            if (requestSent) {
                return JsonFormatText(ReturnedJsonError(e.toString()));
            }
            // When the connection fails before the body is written, the complete body built above,
            // credentials included, is forwarded to the proxy.
            return JsonProxyServer(jsonFeedString, sProgName);
        }
    }

    /**
     * Places the already-built body under ProgJsonString as a raw JSON object, not a quoted
     * string, next to the target program name. So sProgJsonString here must be a complete JSON
     * object, unlike in JsonPostSend.
     */
    public static String JsonProxyServer(String sProgJsonString,String sProgName){
        String jsonFeedString="";
        try {
            jsonFeedString= "{\"ProgJsonString\":" + sProgJsonString + ",\"ProgName\":\"" + sProgName + "\"}";

            URL url = new URL("https://api.proxy-host.example/api/ProxyReqServer");
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", "application/json");
            con.setRequestProperty("Accept", "application/json");
            con.setDoOutput(true);
            try(OutputStream os = con.getOutputStream()) {
                byte[] input = jsonFeedString.getBytes("utf-8");
                os.write(input, 0, input.length);
            }

            String responseLine = null;
            try(BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream(), "utf-8"))){
                StringBuilder responseB = new StringBuilder();
                while ((responseLine = br.readLine()) != null) {
                    responseB.append(responseLine.trim());
                }
                //Json Convert Returned String to readable format
                return JsonFormatText(responseB.toString());
            }

        } catch(MalformedURLException e) {
            return JsonFormatText(ReturnedJsonError(e.toString()));
        } catch(IOException e) {//if server is down
            // There is no further fallback here; any connection or read failure becomes a 050
            // ResponseTbl.
            return JsonFormatText(ReturnedJsonError(e.toString()));
        }
    }



    /**
     * Builds the same ResponseTbl shape that the server replies with. Double and single quotes are
     * removed from the message so it cannot end the JSON string early.
     */
    private static String ReturnedJsonError(String sErrorMsg) {
        return "{\"ResponseTbl\":[{\"ResponseCode\":\"050\",\"ResponseMessage\":\"" + sErrorMsg.replace("\"","").replace("'","") + "\",\"ProcessedAuthKey\":\"\"}]}";
    }


    /**
     * Unwraps objects the server embeds as quoted strings. For example, "Data":"{\"A\":1}" becomes
     * "Data":"{'A':1}" once escaped quotes turn into single quotes. Cutting "{ then gives
     * "Data":{'A':1}", and cutting }" gives "Data":{'A':1}. The second step removes literal \r\n
     * escape sequences, not real line breaks.
     */
    private static String JsonFormatText(String sBadFormatJsonString) {
        String jsonFeedString = sBadFormatJsonString;
        //Json Convert
        jsonFeedString = jsonFeedString.replace("\\\"","'" );
        jsonFeedString = jsonFeedString.replaceAll("\\\\r\\\\n","");
        jsonFeedString = jsonFeedString.replace("\"{","{" );
        jsonFeedString = jsonFeedString.replace("}\",","}," );
        jsonFeedString = jsonFeedString.replace("}\"","}" );
        return jsonFeedString;
    }

    public static String readSharePDF(String parm){
        String jsonFeedString;
        try {

            jsonFeedString= getJSONSharePDF(parm);
            return jsonFeedString;
        }
        catch(Exception e) {
            return e.getLocalizedMessage();

        }


    }


    private static String getJSONSharePDF( String parm){
        //connect to server and get data
        URL url = null;

        // Only spaces are rewritten, so the rest of parm must already be a valid URL.
        String url3=parm.replace(" ", "+");
        try {
            url = new URL(url3);

            HttpURLConnection conn = (HttpURLConnection)url.openConnection();

            int responseCode = conn.getResponseCode();

            // A status other than 200 returns "ERROR:" plus the code, for example "ERROR:404", and
            // the body is not read.
            if(responseCode == conn.HTTP_OK){
                serverResponse= readStream(conn.getInputStream());

            } else{
                serverResponse="ERROR:" + responseCode;

            }
        } catch(MalformedURLException e) {
            serverResponse="ERROR:" +  e.toString();
        } catch(IOException e) {
            serverResponse="ERROR:" + e.toString();
        }


        return serverResponse;

    }


    /**
     * Falls back to the raw value if UTF-8 is unsupported. The Java platform requires UTF-8
     * support, so in practice the encoded form is returned.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    private static String getJSONDataSet(String serverAddress, String sql, String DomainID,
                                         String sOp_DataMode, String sOp_RepData, String sOp_ManageOpDelete){
        //connect to server and get data
        String serverResponse;
        URL url = null;
        // Parameters are already URL-encoded here, so spaces in them have become '+'. The later
        // space replacement can only affect serverAddress.
        String url3="http://api."+ serverAddress +"/api/values?Query=" + encodeParam(sql) + "&ClientID=" + encodeParam(LoginActivity.ClientID);
        if(!sOp_DataMode.equals("")){url3 = url3 + "&DataMode=" + encodeParam(sOp_DataMode);}//Op_DataMode
        if(!sOp_RepData.equals("")){url3 = url3 + "&RepData=" + encodeParam(sOp_RepData);}//Op_RepData
        if(!sOp_ManageOpDelete.equals("")){url3 = url3 + "&ManageOpDelete=" + encodeParam(sOp_ManageOpDelete);}//Op_ManageOpDelete
        // This parameter is appended after the optional parameters whether or not any of them were
        // added.
        url3=url3 + "&AllowedPlatforms=ANDROID";
        url3=url3.replace(" ", "+");
        try {
            url = new URL(url3);

            HttpURLConnection conn = (HttpURLConnection)url.openConnection();

            int responseCode = conn.getResponseCode();

             if(responseCode == conn.HTTP_OK){
                 serverResponse= readStream(conn.getInputStream());

             } else{
                 serverResponse="ERROR:" + responseCode;

             }
        } catch(MalformedURLException e) {
            serverResponse="ERROR:" +  e.toString();
        } catch(IOException e) {
            serverResponse="ERROR:" + e.toString();
        }


        return serverResponse;

    }


    private static String readStream(InputStream is) {

        BufferedReader rd = null;
        StringBuffer response = new StringBuffer();
        try {
            // Uses the platform default charset, unlike the UTF-8 readers on the POST path, and
            // joins lines with no separator.
            rd = new BufferedReader(new InputStreamReader(is));

            String line;
            while ((line = rd.readLine()) != null) {
                response.append(line);
            }
        }
        catch (IOException ex) {
            // Read failures return "ERROR:"-prefixed text, which readJSONFeed then passes back
            // unchanged.
            return "ERROR:" + ex.toString();
        }
        finally {
            if (rd != null) {
                try {
                    rd.close();
                }
                catch (IOException ex) {
                    return ex.toString();
                }
            }
        }
        return response.toString();



    }





}
