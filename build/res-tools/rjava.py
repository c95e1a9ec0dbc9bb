"""Reads the checked-in R.java files (the source of truth for resource ids).

parse(path) -> {type: {java_name: id}} plus "styleable": {"arrays": {name: [ids]}, "indices": {name: i}}.
"""
import collections
import re

CLASS_RE = re.compile(r"class\s+(\w+)\s*\{")
FIELD_RE = re.compile(r"static\s+(?:final\s+)?int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|-?\d+)\s*;")
ARRAY_RE = re.compile(r"static\s+(?:final\s+)?int\[\]\s+(\w+)\s*=\s*(?:new\s+int\[\]\s*)?\{([^}]*)\}\s*;", re.S)


def num(s):
    s = s.strip()
    return int(s, 16) if s.lower().startswith("0x") else int(s)


def parse(path):
    src = open(path, encoding="utf-8").read()
    res = collections.OrderedDict()
    positions = [(m.start(), m.group(1)) for m in CLASS_RE.finditer(src) if m.group(1) != "R"]
    for i, (pos, name) in enumerate(positions):
        end = positions[i + 1][0] if i + 1 < len(positions) else len(src)
        body = src[pos:end]
        if name == "styleable":
            arrs = collections.OrderedDict(
                (m.group(1), [num(x) for x in m.group(2).split(",") if x.strip()]) for m in ARRAY_RE.finditer(body))
            idx = collections.OrderedDict((m.group(1), num(m.group(2))) for m in FIELD_RE.finditer(ARRAY_RE.sub("", body)))
            res["styleable"] = {"arrays": arrs, "indices": idx}
        else:
            res[name] = collections.OrderedDict((m.group(1), num(m.group(2))) for m in FIELD_RE.finditer(body))
    return res


def merged(paths):
    """(type, java_name) -> id over several R.java files; conflicts are reported and the first wins."""
    want = collections.OrderedDict()
    for p in paths:
        for t, fields in parse(p).items():
            if t == "styleable":
                continue
            for n, v in fields.items():
                if (t, n) in want and want[(t, n)] != v:
                    print("WARN conflicting ids for %s/%s: 0x%08x vs 0x%08x (%s)" % (t, n, want[(t, n)], v, p))
                    continue
                want.setdefault((t, n), v)
    return want
