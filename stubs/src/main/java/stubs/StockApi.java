package stubs;

/** Requests of stock: Stockitem, InvOP, PriceList, StockBalance reports, stock lookups (issue 6). */
final class StockApi extends PosServer.Module {
    StockApi(PosServer s) {
        super(s);
    }
}
