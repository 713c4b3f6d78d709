package stubs;

/** Requests of selling: Sales, sales lookups, real-time stock balance, invoice pages (issue 5). */
final class SalesApi extends PosServer.Module {
    SalesApi(PosServer s) {
        super(s);
    }
}
