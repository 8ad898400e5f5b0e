// Reports every AJAX request of the widget page to the app (window.interception) before it is
// sent, so the app can send it with its own headers.
(function () {
    if (window.__xworksInterceptor) { return; }
    window.__xworksInterceptor = true;
    var open = XMLHttpRequest.prototype.open;
    var send = XMLHttpRequest.prototype.send;
    XMLHttpRequest.prototype.open = function (method) {
        this.__xworksMethod = method;
        return open.apply(this, arguments);
    };
    XMLHttpRequest.prototype.send = function (body) {
        if (window.interception) {
            window.interception.customAjax(this.__xworksMethod || "GET", body == null ? "" : String(body));
        }
        return send.apply(this, arguments);
    };
})();
