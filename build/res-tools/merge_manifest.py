#!/usr/bin/env python3
"""A small manifest merger: the app's AndroidManifest.xml plus the AARs' manifests, as Android's merger
would join them for this app (libraries' permissions, queries and components; entries of the same
android:name are merged, meta-data by name), with ${applicationId} replaced and tools:* attributes dropped.

Usage: merge_manifest.py APP_MANIFEST OUT APPLICATION_ID FW_NAMES [AAR_DIR ...]
Writes OUT (what Robolectric reads) and OUT_FOR_AAPT2 = OUT with ".aapt2.xml": the same without what the
Android-10 aapt2 does not know (<queries>, android: attributes newer than API 29, newer foreground service types).
"""
import copy
import os
import sys
import xml.etree.ElementTree as ET

A = "{http://schemas.android.com/apk/res/android}"
T = "{http://schemas.android.com/tools}"
ET.register_namespace("android", A[1:-1])
ET.register_namespace("tools", T[1:-1])
TOP_KEYED = ("uses-permission", "uses-permission-sdk-23", "permission", "uses-feature")
API29_FGS = {"dataSync", "mediaPlayback", "phoneCall", "location", "connectedDevice", "mediaProjection"}
COMPONENTS = ("activity", "activity-alias", "service", "receiver", "provider", "uses-library", "meta-data")


def load(path, app_id):
    txt = open(path, encoding="utf-8").read().replace("${applicationId}", app_id)
    return ET.fromstring(txt.encode("utf-8"))


def qualify(el, pkg):
    n = el.get(A + "name")
    if n and n.startswith("."):
        el.set(A + "name", pkg + n)
    elif n and "." not in n and el.tag in ("activity", "service", "receiver", "provider"):
        el.set(A + "name", pkg + "." + n)


def strip_tools(el):
    for e in el.iter():
        for k in [k for k in e.attrib if k.startswith(T)]:
            del e.attrib[k]


def merge_into(dst, src):
    """Adds to dst the attributes and named children (meta-data, intent-filter) that it lacks."""
    for k, v in src.attrib.items():
        if not k.startswith(T) and k not in dst.attrib:
            dst.set(k, v)
    names = {(c.tag, c.get(A + "name")) for c in dst}
    for c in src:
        if c.tag == "meta-data" and (c.tag, c.get(A + "name")) in names:
            continue
        if c.tag == "intent-filter" and any(ET.tostring(c) == ET.tostring(d) for d in dst if d.tag == "intent-filter"):
            continue
        dst.append(copy.deepcopy(c))


def main():
    app_path, out, app_id, fw_names, aars = sys.argv[1], sys.argv[2], sys.argv[3], sys.argv[4], sys.argv[5:]
    app = load(app_path, app_id)
    app_pkg = app.get("package")
    application = app.find("application")
    for e in application:
        qualify(e, app_pkg)
    removed = {(e.tag, e.get(A + "name")) for e in app.iter() if e.get(T + "node") == "remove"}
    for a in aars:
        mf = os.path.join(a, "AndroidManifest.xml")
        if not os.path.exists(mf):
            continue
        lib = load(mf, app_id)
        pkg = lib.get("package")
        for el in lib:
            if el.tag in TOP_KEYED:
                key = (el.tag, el.get(A + "name"))
                if key in removed or any((e.tag, e.get(A + "name")) == key for e in app.findall(el.tag)):
                    continue
                el = copy.deepcopy(el)
                strip_tools(el)
                app.insert(list(app).index(application), el)
            elif el.tag == "queries":
                q = app.find("queries")
                if q is None:
                    q = ET.Element("queries")
                    app.insert(list(app).index(application), q)
                for c in el:
                    if not any(ET.tostring(c) == ET.tostring(d) for d in q):
                        q.append(copy.deepcopy(c))
            elif el.tag == "application":
                for c in el:
                    if c.tag not in COMPONENTS:
                        continue
                    c = copy.deepcopy(c)
                    qualify(c, pkg)
                    key = (c.tag, c.get(A + "name"))
                    if key in removed or c.get(T + "node") == "remove":
                        continue
                    same = [e for e in application if (e.tag, e.get(A + "name")) == key]
                    strip_tools(c)
                    if same:
                        merge_into(same[0], c)
                    else:
                        application.append(c)
    for e in [e for e in app.iter() if e.get(T + "node") == "remove"]:
        for p in app.iter():
            if e in list(p):
                p.remove(e)
    strip_tools(app)
    ET.indent(app)
    os.makedirs(os.path.dirname(out), exist_ok=True)
    ET.ElementTree(app).write(out, encoding="utf-8", xml_declaration=True)
    fw_attrs = {l.strip()[5:] for l in open(fw_names) if l.startswith("attr/")}
    for q in app.findall("queries"):
        app.remove(q)
    for e in app.iter():
        for k in [k for k in e.attrib if k.startswith(A) and k[len(A):] not in fw_attrs]:
            del e.attrib[k]
        fst = e.get(A + "foregroundServiceType")
        if fst:
            e.set(A + "foregroundServiceType", "|".join(f for f in fst.split("|") if f in API29_FGS) or "connectedDevice")
    ET.ElementTree(app).write(out[:-4] + ".aapt2.xml", encoding="utf-8", xml_declaration=True)


if __name__ == "__main__":
    main()
