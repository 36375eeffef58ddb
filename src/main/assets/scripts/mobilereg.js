/* Script the app offers portal pages through its bridge: tells the app the page title and that the
   script has run. */
(function () {
    if (window.GSI_JS_BRIDGE == null) { return; }
    var title = document.getElementById("lblTitle");
    if (title != null) { GSI_JS_BRIDGE.setTitle(title.innerText); }
    GSI_JS_BRIDGE.scriptLoaded();
})();
